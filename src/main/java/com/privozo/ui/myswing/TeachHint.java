/*
 * Declares TeachHint, a class with no fields or methods.
 */
package com.privozo.ui.myswing;

public class TeachHint
{
}

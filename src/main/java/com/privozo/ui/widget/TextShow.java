/*
 * Widget subclass with no members, so every behaviour is Widget's default.
 */
package com.privozo.ui.widget;

public class TextShow extends Widget{
}

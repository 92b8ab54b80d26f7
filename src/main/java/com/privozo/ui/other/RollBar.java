/*
 * Declares a class with only an empty constructor, no fields and no other methods.
 */
package com.privozo.ui.other;

public class RollBar
{
	public RollBar()
	{		
	}
}

/*
 * Standalone class, not a Widget, whose paint method draws nothing.
 */
package com.privozo.ui.widget;

import com.privozo.util.MyGraphics;

public class NumsInput {

	
	public void paint(MyGraphics g){
		
	}
}

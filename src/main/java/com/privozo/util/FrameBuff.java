/*
 * Declares a single no-argument callback, paintBuff, for implementers to provide.
 */
package com.privozo.util;

public interface FrameBuff {

	void paintBuff();

}

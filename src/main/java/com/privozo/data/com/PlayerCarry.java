/*
 * Callback interface told which Player has finished its animation.
 */
package com.privozo.data.com;

import com.privozo.engine.Player;

public interface PlayerCarry {
	abstract public void endOfAnimation(Player e);
}

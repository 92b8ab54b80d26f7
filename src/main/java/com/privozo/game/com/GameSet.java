/*
 * An interface with one method, through which implementers are handed a Frame.
 */
package com.privozo.game.com;

import com.privozo.game.Frame;

/*
窗口类
*/
public interface GameSet {

	public void gameSet(Frame frame);
}

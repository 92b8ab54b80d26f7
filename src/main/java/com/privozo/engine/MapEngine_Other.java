/*
 * Abstract map engine hooks for loading a map by id and painting; circle painting goes through the
 * given MapEngine.
 */
package com.privozo.engine;

import com.privozo.util.MyGraphics;

// 格子引擎
public abstract class MapEngine_Other {

	public abstract void loadMap(int mapid);

	public abstract void paint(MyGraphics g);

	public void paintCircle(MapEngine map, MyGraphics g, int xx, int yy) {
		map.paintBgCircle(g, xx, yy);
	}
}

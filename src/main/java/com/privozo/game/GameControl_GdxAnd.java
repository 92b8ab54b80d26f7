/*
 * Platform hooks that the Gdx controller loads by class name: memory, activity, dialogs and links.
 */
package com.privozo.game;

public abstract class GameControl_GdxAnd {
	public abstract int getMemory();
	public abstract void setActivity(Object activity);
	public abstract void showDialog(String title,String content,String[] items,short[] values,MyAndroidDo mydo);
	public abstract void jumpInternet(String internet);
}

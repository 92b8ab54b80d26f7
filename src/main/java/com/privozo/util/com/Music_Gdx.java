/*
 * Wraps one libGDX Music stream that initMusic loads and sets looping. Until initMusic has run,
 * play, pause, stop and setVolume do nothing, since each returns early while music is null.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * A looping background track played through libGDX, as Sound_Gdx plays effects.
 */
public class Music_Gdx
{
	public int id = -1;
	public Music music = null;

	public Music_Gdx()
	{

	}

	public void initMusic(String path, int id)
	{
		this.id = id;
		FileHandle fd = JFile_Gdx.getOneFileHandle(path);
		music = Gdx.audio.newMusic(fd);
		music.setLooping(true);
	}

	public void play()
	{
		if (music == null)
			return;
		music.play();
	}

	public void pause()
	{
		if (music == null)
			return;
		music.pause();
	}

	/**
	 * A paused libGDX Music plays on from where it stopped, so resume needs no state of its own.
	 */
	public void resume()
	{
		play();
	}

	public void stop()
	{
		if (music == null)
			return;
		music.stop();
	}

	public void setVolume(float valume)
	{
		if (music == null)
			return;
		music.setVolume(valume);
	}

}

/*
 * Wraps one libGDX Sound loaded through JFile_Gdx and tagged with an id. play and resume each
 * start a new playback at valume, and pause and stop both stop every playing instance. Each method
 * does nothing until initSound has loaded a sound.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Sound_Gdx
{
	public int id = -1;
	public Sound sound = null;
	public float valume = 9;

	public Sound_Gdx()
	{

	}

	public void initSound(String path, int id)
	{
		this.id = id;
		FileHandle fd = JFile_Gdx.getOneFileHandle(path);
		sound = Gdx.audio.newSound(fd);
	}

	public void play()
	{
		if (sound == null)
			return;
		sound.play(valume);
	}

	public void pause()
	{
		if (sound == null)
			return;
		sound.stop();
	}

	public void resume()
	{
		if (sound == null)
			return;
		// Each call plays a new instance at valume, as play does.
		play();
	}

	public void stop()
	{
		if (sound == null)
			return;
		sound.stop();
	}

	public void setVolume(float valume)
	{
		this.valume = valume;
	}

}

package com.privozo.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One background track of MySoundPlayer, played by Android's MediaPlayer from an asset.
 */
public class MusicPlayer
{
	public int id;
	private MediaPlayer player = new MediaPlayer();
	private boolean paused = false;

	public MusicPlayer(int id, AssetFileDescriptor afd)
	{
		this.id = id;
		try {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setValume(float left, float right)
	{
		// The stream level (0 to 15) becomes MediaPlayer's 0 to 1.
		player.setVolume(Math.min(left / 15f, 1f), Math.min(right / 15f, 1f));
	}

	public void setLoop(boolean loop)
	{
		player.setLooping(loop);
	}

	public void start()
	{
		paused = false;
		player.start();
	}

	public void pause()
	{
		if (player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/** Only a track that pause stopped starts again. */
	public void onResume()
	{
		if (paused)
			start();
	}

	public void stop()
	{
		paused = false;
		player.stop();
	}

	public void destroy()
	{
		player.release();
	}
}

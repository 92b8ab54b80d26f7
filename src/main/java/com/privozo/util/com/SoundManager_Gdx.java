/*
 * Plays background music and sound effects by numeric id through libGDX, or hands every call to a
 * platform SoundManager when init finds one through GameControlCom.getThisClass. On the libGDX
 * path, static lists cache one Music_Gdx per music id in bgSounds and one Sound_Gdx per effect id
 * in soundV. All instances share these lists, and a repeated id reuses the cached object. The
 * static valume is applied to each new player and stepped by setUp and setDown. init must run
 * before play for delegation to happen; until then androidPlay is null.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.files.FileHandle;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.Pub;
import com.privozo.util.SoundManager;

import java.util.Hashtable;
import java.util.Vector;

public class SoundManager_Gdx extends SoundManager
{

	public static float valume = 1f;

	public static Vector bgSounds = new Vector();

	public static Hashtable data = new  Hashtable();
	public static boolean init = true;
	public static Vector soundV = new Vector();

	AudioDevice device;

	public SoundManager androidPlay = null;

	public SoundManager_Gdx()
	{

	}

	public void resume()
	{
		if (androidPlay != null)
		{
			androidPlay.resume();
		} else
		{
			for (int i = 0; i < bgSounds.size(); i++)
			{
				Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
				sounder.resume();
			}
		}

	}
	
	public void play(int id)
	{
		if (androidPlay == null)
		{

			// The 44100 Hz stereo AudioDevice is made once; destroy disposes it, but init stays
			// false, so play does not create it again.
			if (init)
			{
				device = Gdx.app.getAudio().newAudioDevice(44100, false);
				init = false;
			}

			// ids below 100 are background music, the rest are sound effects
			if (id < 100)
			{
				for (int i = 0; i < bgSounds.size(); i++)
				{
					Music_Gdx music = (Music_Gdx) bgSounds.elementAt(i);
					if (music.id == id)
					{
						music.play();
						return;
					}
				}
				Music_Gdx music = new Music_Gdx();
				// allMp3 is checked after allOgg, so it wins when both are set: id 5 then gives
				// "/music/5.mp3".
				String fname = "/music/" + id + ".wav";
				if (allOgg)
				{
					fname = "/music/" + id + ".ogg";
				}
				if (allMp3)
				{
					fname = "/music/" + id + ".mp3";
				}
				music.initMusic(fname, id);
				music.setVolume(valume);
				music.play();
				bgSounds.addElement(music);
			} else
			{

				String fname = "/music/" + id + ".wav";
				if (allOgg)
				{
					fname = "/music/" + id + ".ogg";
				}
				if (allMp3)
				{
					fname = "/music/" + id + ".mp3";
				}

				// FileHandles are cached by path in the static data table, so each effect path is
				// looked up once.
				FileHandle fd = (FileHandle) data.get(fname);

				if (fd == null)
				{
					fd = JFile_Gdx.getOneFileHandle(fname);
					data.put(fname, fd);

				}

				// A repeat effect id replays its cached Sound_Gdx through resume().
				for (int i = 0; i < soundV.size(); i++)
				{
					Sound_Gdx sound = (Sound_Gdx) soundV.elementAt(i);
					if (sound.id == id)
					{
						sound.resume();
						return;
					}
				}
				Sound_Gdx sound = new Sound_Gdx();
				sound.initSound(fname, id);
				sound.setVolume(valume);
				sound.play();
				soundV.addElement(sound);

			}

		} else
		{
			androidPlay.play(id);
		}

	}

	public void close(int id)
	{
		if (androidPlay == null)
		{
			// Only bgSounds is searched, so close pauses background music only and an effect id
			// finds no match.
			for (int i = 0; i < bgSounds.size(); i++)
			{
				Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
				if (sounder.id == id)
				{
					sounder.pause();
					return;
				}
			}
		} else
		{
			androidPlay.close(id);
		}

	}

	public void closeAll()
	{
		// Does nothing unless Pub.closeMusic is set.
		if (Pub.closeMusic)
		{
			if (androidPlay == null)
			{
				for (int i = 0; i < bgSounds.size(); i++)
				{
					Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
					sounder.pause();
				}
				for (int i = 0; i < soundV.size(); i++)
				{
					Sound_Gdx sound = (Sound_Gdx) soundV.elementAt(i);
					sound.pause();
				}
			} else
			{
				androidPlay.closeAll();
			}
		}
	}

	public void pause()
	{
		if (androidPlay != null)
		{
			androidPlay.pause();
		} else
		{
			
		// Acts only on background music; effects in soundV are not stopped here.
		for (int i = 0; i < bgSounds.size(); i++)
		{
			Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);

			sounder.pause();
		}
		}

	}

	public void destroy()
	{

		if (androidPlay == null)
		{
			
		
		
		for (int i = 0; i < bgSounds.size(); i++)
		{
			Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
			sounder.stop();
		}
		// After clearing, the next play of a music id builds a new Music_Gdx, while soundV keeps
		// its cached effects.
		bgSounds.removeAllElements();
		if (device != null)
		{
			device.dispose();
			device = null;
		}
		} else
		{
			androidPlay.destroy();
		}
	}

	public void setUp()
	{
		if (androidPlay != null)
		{
			androidPlay.setUp();
		} else
		{

			// Each call lowers valume by 0.05 and stops once it is 0 or below; only background
			// music gets the new value, and cached effects keep their own.
			if (valume <= 0)
				return;
			valume -= 0.05f;

			for (int i = 0; i < bgSounds.size(); i++)
			{
				Music_Gdx sounder = (Music_Gdx ) bgSounds.elementAt(i);
				sounder.setVolume(valume);
			}

		}
	}

	public void setDown()
	{
		if (androidPlay != null)
		{
			androidPlay.setDown();
		} else
		{
			// setDown raises the volume in steps of 0.05 and never goes past 1.
			if (valume >= 1)
			{
				return;
			}
			// Example: 0.98 becomes 1 rather than 1.03.
			valume = Math.min(1f, valume + 0.05f);
			for (int i = 0; i < bgSounds.size(); i++)
			{
				Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
				sounder.setVolume(valume);
			}

		}
		
	}

	public void init()
	{
		// A null result leaves androidPlay null, so every method stays on the libGDX path.
		Object obj = GameControlCom.getThisClass("com.privozo.android.MySoundPlayer");

		if (obj != null)
		{
			androidPlay = (SoundManager) obj;

			androidPlay.init();
		}

	}

	public void removeId(int id)
	{
		if (androidPlay == null)
		{
			for (int i = 0; i < bgSounds.size(); i++)
			{
				Music_Gdx sounder = (Music_Gdx) bgSounds.elementAt(i);
				if (sounder.id == id)
				{
					sounder.pause();
					// The Music is disposed and removed from bgSounds, so a later play of this id
					// loads the file again.
					sounder.music.dispose();
					bgSounds.removeElementAt(i);
					return;
				}
			}
		} else
		{
			androidPlay.removeId(id);
		}
	}

}

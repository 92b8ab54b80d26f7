/*
 * Declares the format codes mid to ogg as indices 0 to 4 into two parallel tables of MIME types
 * and file extensions, plus abstract getters for music types, background music and effect sound
 * ids.
 */
package com.privozo.util.com;

public abstract class SoundEffectList
{
	public final static byte mid = 0;
	public final static byte mp3 = 1;

	public final static byte wav = 2;

	public final static byte amr = 3;

	public final static byte ogg = 4;

	public static String musicType[] = new String[] { "audio/midi", "audio/mpeg", "audio/x-wav", "audio/amr",
			"audio/ogg" };
	public static String musicFileType[] = new String[] { "mid", "mp3", "wav", "amr", "ogg" };

	public abstract byte[] getMusicType();

	public abstract int[] getBgMusicType();

	public abstract int[] getEffectSoundListId();
}

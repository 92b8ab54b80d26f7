/*
 * Plays the game's audio by id. Ids below 100 are looping background tracks, each a MusicPlayer
 * kept in bgSounds. Ids of 100 and above are short effects played through one shared SoundPool.
 * init sets the volume from the system music stream and preloads the effects; the other methods
 * act on both groups, and destroy releases them until init runs again. All state is static and
 * shared by every instance.
 */
package com.privozo.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;
import com.privozo.util.SoundManager;
import com.privozo.util.com.SoundEffectList;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MySoundPlayer extends SoundManager
{	
	private static int MAX_STREAMS = 7;
	public static float leftValume = 5; 			
	public static float rightValume = 5;
	/**
	 * Holds MusicPlayer objects for ids below 100, at most one per id, since play reuses a
	 * matching player.
	 */
	static public Vector bgSounds = new Vector(); 
	/**
	 * Maps each effect id to the sample id from SoundPool.load. It is null before init and after
	 * destroy, which makes effect calls return early.
	 */
	static private HashMap<Integer, Integer> soundPoolMap;  
	/**
	 * Maps each effect id to the stream of its latest play. Replaying an id overwrites the entry,
	 * so pause, resume and closeAll reach only the newest stream per id.
	 */
	static private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	static private AudioManager mAudioManager; 
	
	static public Hashtable data=new Hashtable();
	
	public static SoundPool soundPool   = null;
	
	public void init() 
	{
		int[] d=null;
		// When getThisClass returns null, d stays null and no SoundPool is created.
		Object obj=GameControlCom.getThisClass("com.privozo.util.SoundList");
		if(obj!=null)
		{
			SoundEffectList sel=(SoundEffectList)obj;
			d= sel.getEffectSoundListId();
		}

			
		AudioManager mAudioManager=(AudioManager)MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
		// A muted music stream falls back to level 5; otherwise the current stream level, such as
		// 7, becomes both channel volumes.
		if(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)==0)
		{
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			leftValume=5;
			rightValume=5;
		}
		else
		{
			leftValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			rightValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		
		if(d!=null)
		{
			soundPoolMap =new HashMap<Integer,Integer>();     
			soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);     
			for(int i=0;i<d.length;i++)
			{
				soundPoolMap.put(d[i], soundPool.load(initData(d[i]), 100));
			}
		}
	}
		
	public static AssetFileDescriptor loadAssets(String fileName) 
	{
		AssetFileDescriptor fd=null;
		try {
			String bk=fileName;
			fileName = JFile.changeDir(fileName);
			// AssetManager paths have no leading slash, so one is removed after changeDir maps the
			// name.
			if ('/' == fileName.charAt(0))
				fileName = fileName.substring(1);
			
			try {
				fd = MyAndroid.load.openFd(fileName);
			} catch(Exception e){}
			if(fd==null)
			{
				// If the mapped path cannot be opened, the original name is mapped with
				// changeCommonDir and tried again. A failure there is printed, and null is
				// returned.
				fileName=JFile.changeCommonDir(bk);
				if ('/' == fileName.charAt(0))
					fileName = fileName.substring(1);
				fd = MyAndroid.load.openFd(fileName);
		}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return fd;
	}
	public static AssetFileDescriptor initData(int idx)
	{
		Object obj=data.get(new Integer(idx));
		AssetFileDescriptor fd;
		if(obj==null)
		{	
			if(idx<100)
			{
				String name = "/music/" + idx + ".mp3";
				fd= loadAssets(name);
			}
			else
			{
				String name;
				// Effect files are not loaded before soundPoolMap exists. This null result is not
				// cached, so a later call can still load the file.
				if(soundPoolMap==null)return null;
				
					name="/music/"+idx+".mp3";
					fd=loadAssets(name);
			}
			data.put(idx, fd);
		}
		else
		{
			fd=(AssetFileDescriptor)obj;
		}
		return fd;
	}
	
	public void resume()
	{
		if(!Pub.closeMusic)
		{
			for(int i=0;i<bgSounds.size();i++){
				MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				sounder.onResume();
			}
		}
		
		// Effect streams stay paused while closeSound is set, independently of closeMusic, which
		// governs background tracks.
		if(soundPoolMap == null || Pub.closeSound)
		{
			return ;
		}
		Set<Map.Entry<Integer, Integer>> temp = streamMap.entrySet();
		Iterator<Map.Entry<Integer, Integer>> it = temp.iterator();
		Map.Entry<Integer, Integer> entry = null; 
		while(it.hasNext()){
			entry = it.next();
			soundPool.resume(entry.getValue());
		}
	}
	
	public void play(int id)
	{
		if(id<100)
		{
			
			for(int i=0;i<bgSounds.size();i++){
				MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				if(sounder.id==id){
					sounder.start();
					return;
				}
			}
			AssetFileDescriptor afd = initData(id);
			MusicPlayer sounder=new MusicPlayer(id,afd);
			sounder.setValume(leftValume, rightValume);
			// A new background track loops and joins bgSounds so that close, pause and removeId
			// can find it by id.
			sounder.setLoop(true);
			sounder.start();
			bgSounds.add(sounder);
		}
		else
		{
			
			if(soundPoolMap == null)return;
			streamMap.put(id, soundPool.play(soundPoolMap.get(id), leftValume, rightValume, 1, 0, 1f));
		}
	}

	public void close(int id) {
		
		if(id<100)
		{
			for(int i=0;i<bgSounds.size();i++){
				MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				if(sounder.id==id){
					sounder.pause();
					return ;
				}
			}
		}
	}
	
	public void closeAll() {
		for(int i=0;i<bgSounds.size();i++){
			MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				sounder.pause();
		}
		if(soundPoolMap == null)return;
		Set<Map.Entry<Integer, Integer>> set = streamMap.entrySet();
		Iterator <Map.Entry<Integer, Integer>> it =set.iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			// Stops every tracked stream but keeps the entries in streamMap, so a later resume
			// still calls SoundPool.resume on them.
			soundPool.stop(entry.getValue());
		}
	}
	
	public void pause() {
		
		System.out.println("MySoundPlayer pause");
		
		for(int i=0;i<bgSounds.size();i++){
			MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				sounder.pause();
		}
		if(soundPoolMap == null)return;
		Set<Map.Entry<Integer, Integer>> set = streamMap.entrySet();
		Iterator <Map.Entry<Integer, Integer>> it =set.iterator();
		System.out.println(it.hasNext());
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			Integer key = entry.getKey();
			Integer value = entry.getValue();
			System.out.println("key===" + key +"    value==" + value);
			soundPool.pause(value);
		}
	}

	public void destroy() 
	{
		for(int i=0;i<bgSounds.size();i++)
		{
			MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
			sounder.stop();
			sounder.destroy();
		}
		
		// Background players and soundPool are released here.
		bgSounds.removeAllElements();
		// soundPoolMap is nulled with the pool, so play and initData ignore effect ids until init
		// creates a new pool.
		if(soundPool != null)
		{
			soundPool.release();
			soundPool = null;
			soundPoolMap = null;
			streamMap.clear();
		}
	}
	
	public void setUp() {
		AudioManager mAudioManager=(AudioManager)MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
		// Despite the method name, the music stream is lowered by one step, and the new level
		// becomes both channel volumes.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
		leftValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		rightValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Below level 2 the players keep their previous volume.
		if(leftValume<2) return;
		for(int i=0;i<bgSounds.size();i++){
			MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
			sounder.setValume(leftValume, rightValume);
		}
	}
	
	public void setDown() {
		AudioManager mAudioManager=(AudioManager)MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
		if(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)<1)
		{
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
		// Raises the music stream by one step; a muted stream first gets MODE_NORMAL. At the
		// maximum level the players are left unchanged.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
		int max=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		leftValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		rightValume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		System.out.println("setDown leftValume="+leftValume);
		if(leftValume>=max) return;
		for(int i=0;i<bgSounds.size();i++){
			MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
			sounder.setValume(leftValume, rightValume);
		}
	}

	public void removeId(int id) 
	{
		if(id<100)
		{
			for(int i=0;i<bgSounds.size();i++){
				MusicPlayer sounder=(MusicPlayer)bgSounds.elementAt(i);
				if(sounder.id==id){
					sounder.pause();
					sounder.destroy();
					// Only the first match is removed, which is the only one because play reuses a
					// player per id.
					bgSounds.removeElementAt(i);
					return ;
				}
			}
		}
	}

}

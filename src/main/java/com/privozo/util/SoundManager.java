/*
 * Abstract sound backend: subclasses implement init, playing, pausing, resuming, closing and
 * removing sounds by listen id, and teardown; static allOgg and allMp3 flags default to false.
 */
package com.privozo.util;

public abstract class SoundManager {
   public abstract void play(int listenID);
   
   public abstract void resume();
   
   public abstract void pause();
   
   public abstract void setDown();
   
   public abstract void setUp();
   
   public abstract void destroy();
   
   public abstract void closeAll();
   
   public abstract void close(int listenID);
   
   public abstract void removeId(int listenID);
   
   public static boolean allOgg = false;
   public static boolean allMp3 = false;
   
   public abstract void init();
   
}

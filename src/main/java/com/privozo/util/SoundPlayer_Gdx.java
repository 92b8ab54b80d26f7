package com.privozo.util;

/**
 * LibGDX 音效播放类（空实现）
 */
public class SoundPlayer_Gdx {
}

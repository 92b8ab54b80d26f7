package com.privozo.game;

import com.privozo.ui.GaugeWait;

/**
 * The progress gauge that Windows_Gdx keeps.
 */
public class GdxGauge extends GaugeWait {
}

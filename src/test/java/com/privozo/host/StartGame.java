package com.privozo.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: mvn -B test -Dtest=StartGame -Dscript=FILE. Launches the game and plays the
 * script's steps, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void play() throws Exception {
		GameHost host = new GameHost().start();
		try {
			String script = System.getProperty("script");
			if (script != null)
				host.play(script);
			else
				host.waitMs(3000);
			System.out.println("end: " + host.describe());
		} finally {
			host.stop();
		}
	}
}

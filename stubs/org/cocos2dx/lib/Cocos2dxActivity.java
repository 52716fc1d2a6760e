/* Stand-in for the cocos2d-x engine's activity: no renderer, only what the game's Java side calls. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	static {
		// The engine loads the game's native library; here it is the stand-in built from stubs/game.c.
		System.loadLibrary("game");
	}

	/** The game sends its commands here as a title and a message; the engine itself shows nothing. */
	public void showDialog(String title, String message) {
	}
}

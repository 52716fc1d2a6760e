/* Stand-in for the Growthbeat analytics SDK (not served here): logs what it would send to its server. */
package com.growthbeat;

import android.util.Log;

public class Growthbeat {
	private static final Growthbeat instance = new Growthbeat();

	public static Growthbeat getInstance() {
		return instance;
	}

	public void start() {
		Log.i("Growthbeat", "session start " + GrowthbeatJNI.context.getPackageName());
	}

	public void stop() {
		Log.i("Growthbeat", "session stop " + GrowthbeatJNI.context.getPackageName());
	}
}

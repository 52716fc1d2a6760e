/* Stand-in for the Partytrack tracking SDK (not served here): logs what it would send to its server. */
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

public class Track {

	public static void start(Context context, int appId, String appKey) {
		Log.i("Partytrack", "start " + context.getPackageName() + " app " + appId);
	}

	public static void event(int eventId) {
		Log.i("Partytrack", "event " + eventId);
	}
}

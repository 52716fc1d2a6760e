/* Stand-in for the Growthbeat analytics SDK (not served here): keeps the app's context. */
package com.growthbeat;

import android.content.Context;

public class GrowthbeatJNI {
	static Context context;

	public static void setContext(Context context) {
		GrowthbeatJNI.context = context;
	}
}

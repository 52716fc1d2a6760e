/*
 * Stand-in for the Unity Ads video ad network (not served here). Once set up it has one video
 * fetched; showing plays it through and uses it up.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
	private static IUnityAdsListener listener;
	private static boolean fetched;

	public static void init(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		fetched = true;
		listener.onFetchCompleted();
	}

	public static boolean canShow() {
		return listener != null;
	}

	public static boolean canShowAds() {
		return fetched;
	}

	public static void show() {
		if (!fetched) {
			return;
		}
		fetched = false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("video", false);
		listener.onHide();
	}

	public static void changeActivity(Activity activity) {
	}
}

/* Stand-in for the Unity Ads video ad network (not served here). */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
	void onHide();
	void onShow();
	void onVideoStarted();
	void onVideoCompleted(String videoId, boolean isSkip);
	void onFetchCompleted();
	void onFetchFailed();
}

/*
 * Chooses between two video ad networks, AdColony and Unity Ads, to show a rewarded video, and
 * passes their callbacks on to one JoeVideoRewardListener. Callers register ids with setUnityId
 * and/or setAdcolonyId, which start each SDK with this object as its listener. isVideoLoaded then
 * reports whether either network can play, and showVideoReward plays AdColony when its
 * availability flag is set, otherwise Unity Ads. Both networks map to the same listener calls:
 * onStarted when playback begins, onCompleted with the reward outcome, and onFinished when the ad
 * closes. The host activity must forward resume, pause and destroy.
 */
package jp.norvavex.haniwa;

import android.app.Activity;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class JoeVideoReward  implements IUnityAdsListener,
										AdColonyAdListener,
										AdColonyV4VCListener, 
										AdColonyAdAvailabilityListener {
	
	/**
	 * Static, so it is shared by every instance; it is written only by
	 * onAdColonyAdAvailabilityChange and read to prefer AdColony over Unity Ads.
	 */
	private static boolean m_isAdcolonyVideoLoaded = false;

	private String class_name = null;
	
	private Activity m_activity = null;
	
	private JoeVideoRewardListener mListener;
	
	private boolean m_isVideoLoaded = false;
	/**
	 * Reset to false by each showVideoReward, then set to the outcome of the last video by
	 * onVideoCompleted or onAdColonyV4VCReward.
	 */
	private boolean m_isVideoRewardComplete = false;
	  
	private String m_unity_id = null;
	private String m_adcolony_appId = null;
	private String m_adcolony_zoneId = null;
	
	public JoeVideoReward( Activity act , JoeVideoRewardListener listener )
	{		
		m_activity = act;
		mListener = listener;
		
		class_name = "JoeVideoReward";
	}
	
	
	public void setUnityId(String id){
		this.m_unity_id = id;
		// Unity Ads reports show, hide, start and completion to this object, so those callbacks
		// arrive in the IUnityAdsListener methods below.
		UnityAds.init(this.m_activity , this.m_unity_id , this);
	}
	
	public void setAdcolonyId(String app_id , String zone_id){
		m_adcolony_appId = app_id;
		m_adcolony_zoneId = zone_id;
		AdColony.configure(this.m_activity , "version:1.0,store:google" , m_adcolony_appId, m_adcolony_zoneId );
		// Registers for reward results and availability changes; destroy removes both
		// registrations.
		AdColony.addV4VCListener(this);
		AdColony.addAdAvailabilityListener(this);
	}
	

    public boolean isVideoLoaded() {
    	// AdColony wins whenever its shared flag is set; Unity Ads counts only when both canShow
    	// and canShowAds return true, the same order showVideoReward uses.
    	if( m_isAdcolonyVideoLoaded == true ){
    		m_isVideoLoaded = true;
    	}
    	else if( UnityAds.canShow() && UnityAds.canShowAds() ) {
    		m_isVideoLoaded = true;
    	}
    	else {
    		m_isVideoLoaded = false;
    	}
    	return m_isVideoLoaded; 
    }
    
    public boolean isVideoRewardCompleted() {
    	return m_isVideoRewardComplete;  
    }
    
  
    /**
     * Clears the completion flag before showing. If neither network can show, the listener's
     * onStartFailed is called.
     */
    public void showVideoReward() {
    	
    	m_isVideoRewardComplete = false;
    		
    	if( m_isAdcolonyVideoLoaded == true ){
    		Log.d(class_name, "Adcolony start");
    		// A new ad object is built for each show, for the zone stored by setAdcolonyId;
    		// withListener sends its start and attempt-finished callbacks to this object.
    		AdColonyV4VCAd ad = new AdColonyV4VCAd( m_adcolony_zoneId ).withListener(this);
    		ad.show();
    	}
    	else if( UnityAds.canShow() && UnityAds.canShowAds() ) {
    		Log.d(class_name, "UnityAd start");
    		UnityAds.show();
    	}
    	else if( mListener != null ){
    		mListener.onStartFailed();
    	}
    }

	public void resume(){
		// Each network is touched only if its ids were set, so a network that was never configured
		// is left alone.
		if( m_unity_id != null ){
			UnityAds.changeActivity(m_activity);
		}

		if( m_adcolony_appId != null && m_adcolony_zoneId != null ){
			AdColony.resume( m_activity );
		}
	}
	
	public void pause(){
		if( m_adcolony_appId != null && m_adcolony_zoneId != null ){
			AdColony.pause();
		}
	}
	
	public void destroy(){
		AdColony.removeV4VCListener(this);
		AdColony.removeAdAvailabilityListener(this);
	}

	@Override
	public void onFetchCompleted() {
		Log.d(class_name, "UnityAd onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		Log.d(class_name, "UnityAd onFetchFailed");
	}


	@Override
	public void onHide() {
		Log.d(class_name, "UnityAd onHide");
		
		if( mListener != null ){
			// Unity Ads' hide is reported as onFinished, the same event AdColony reports from
			// onAdColonyAdAttemptFinished.
			mListener.onFinished();
		}
	}

	@Override
	public void onShow() {
		Log.d(class_name, "UnityAd onShow");
	}

	@Override
	public void onVideoCompleted(String videoId, boolean isSkip) {
		String title = "complete video";
		if( isSkip ){
			title = "skip video";
		}
		Log.d(class_name, "UnityAd completed : " + title + "(isSkip : " + isSkip+")" );
		// A skipped video counts as not rewarded: isSkip true gives m_isVideoRewardComplete false
		// and onCompleted(false).
		m_isVideoRewardComplete = !isSkip;
		if( mListener != null ){
			mListener.onCompleted( !isSkip );
		}
	}

	@Override
	public void onVideoStarted() {
		Log.d(class_name, "UnityAd started");
		if( mListener != null ){
			mListener.onStarted();
		}
	}
	
    /**
     * onCanceled is never called from this class.
     */
    public interface JoeVideoRewardListener {
	    void onStarted();
		void onStartFailed();
		void onCanceled();
		void onCompleted(boolean isCompleted);
		void onFinished();
    }


	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
		Log.i(class_name, "setAdcolonyAvailable " + available );
		// zoneId is not checked, so an availability change for any zone sets the shared flag.
		m_isAdcolonyVideoLoaded = available;
	}


	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		// Both the completion flag and the onCompleted argument follow reward.success().
		m_isVideoRewardComplete = reward.success();
        if (reward.success()) {
        	Log.i(class_name, "Adcolony Reward OK");
			if( mListener != null ){
				mListener.onCompleted(true);
			}
        }
        else {
        	Log.i(class_name, "Adcolony Reward NG");
			if( mListener != null ){
				mListener.onCompleted(false);
			}
        }
	}


	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd adObj) {
		Log.i(class_name, "onAdColonyAdAttemptFinished" );
        if( mListener != null ){
        	mListener.onFinished();
        }
	}


	@Override
	public void onAdColonyAdStarted(final AdColonyAd ad) {
        Log.d(class_name, "Adcolony started");
        if( mListener != null ){
        	mListener.onStarted();
        }

	}
	
}

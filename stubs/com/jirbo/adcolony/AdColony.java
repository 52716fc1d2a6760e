/*
 * Stand-in for the AdColony video ad network (not served here). Once configured its zone has one
 * video ready; showing plays it through and uses it up.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	private static final List<AdColonyV4VCListener> rewardListeners = new ArrayList<>();
	private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();
	private static String zone;
	private static boolean ready;

	public static void configure(Activity activity, String clientOptions, String appId, String zoneId) {
		zone = zoneId;
		ready = true;
		tellAvailability();
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		rewardListeners.add(listener);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
		listener.onAdColonyAdAvailabilityChange(ready, zone);
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
		rewardListeners.remove(listener);
	}

	public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.remove(listener);
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}

	/**
	 * Here start, reward and finish callbacks all fire inside show(); AdColony's SDK plays the
	 * video in its own screen and reports later.
	 */
	static void play(AdColonyAd ad, String zoneId, AdColonyAdListener listener) {
		if (ready && zoneId.equals(zone)) {
			ready = false;
			if (listener != null) {
				listener.onAdColonyAdStarted(ad);
			}
			for (AdColonyV4VCListener l : new ArrayList<>(rewardListeners)) {
				l.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
			}
			tellAvailability();
		}
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(ad);
		}
	}

	private static void tellAvailability() {
		for (AdColonyAdAvailabilityListener l : new ArrayList<>(availabilityListeners)) {
			l.onAdColonyAdAvailabilityChange(ready, zone);
		}
	}
}

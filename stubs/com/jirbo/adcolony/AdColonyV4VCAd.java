/* Stand-in for the AdColony video ad network (not served here): a rewarded video of one zone. */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		AdColony.play(this, zoneId, listener);
	}
}

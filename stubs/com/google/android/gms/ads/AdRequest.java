/* Stand-in for Google's ad SDK (not served here): a generic ad request. */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

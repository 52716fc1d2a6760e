/* Stand-in for Google's ad SDK (not served here): a banner that shows a plain "AD" placeholder. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(40, 90, 160));
	}

	public void setAdUnitId(String adUnitId) {
		setContentDescription("ad " + adUnitId);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setWidth(Math.round(size.width * density));
		setHeight(Math.round(size.height * density));
	}

	// The placeholder is fixed: it has nothing to load, refresh, pause or release.
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}

// Stand-in for the ad SDK (not the game's own code): ads are not rebuilt here. A plain view that
// shows no ad; it keeps the last request and asks no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdRequest request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}

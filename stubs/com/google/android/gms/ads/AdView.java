// Stand-in for the banner view of Google's ad library, which no registry here serves. An ad
// service is not rebuilt: this is an empty View that takes the calls the pages make and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size is dropped here, whereas the library's view keeps it and returns it from getAdSize.
	 */
	public void setAdSize(AdSize adSize) {
	}

	/**
	 * The unit ID is dropped as well, whereas the library keeps it for getAdUnitId.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/** There is no ad service to send the request to. */
	public void loadAd(AdRequest request) {
	}

	/** Nothing is loaded, so there is nothing to release. */
	public void destroy() {
	}
}

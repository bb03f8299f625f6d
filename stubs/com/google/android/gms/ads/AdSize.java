// Stand-in for the banner sizes of Google's ad library, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * SMART_BANNER is the only size here and has no width or height, unlike the library's sizes.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}

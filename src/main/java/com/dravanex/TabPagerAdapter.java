/*
 * Supplies a new fragment for each pager position: 0 and 1 for the two converters, and Others for
 * any other position. FragmentPagerAdapter calls getItem only when it holds no fragment for that
 * position yet.
 */
package com.dravanex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of MainActivity's pager, in the order of its tabs: BS to AD, AD to BS, Details.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new BsToAd();
		case 1:
			return new AdToBs();
		default:
			return new Others();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}

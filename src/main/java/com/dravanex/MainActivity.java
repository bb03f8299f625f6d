/*
 * Hosts the three converter pages in a ViewPager that is driven by action bar tabs. It first hands
 * Common the base context and calls Common.addHashMap, then reads the "TAB" preference, which
 * appears here only in log lines. Two listeners keep the pager and the tabs in step: a page swipe
 * selects the tab at the same position, and a tab selection moves the pager to that page.
 */
package com.dravanex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

public class MainActivity extends FragmentActivity {

	TabPagerAdapter tabAdapter;
	ViewPager viewPager;
	ActionBar actionBar;
	private Context mcontext;
	String tab_string;
	private SharedPreferences sharePref;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Common is set up before the pager adapter is attached, because the BS to AD page takes
		// its context from Common.getContext() when it builds its view.
		mcontext = getBaseContext();
		Common.setContext(mcontext);
		Common.addHashMap();
		sharePref = PreferenceManager.getDefaultSharedPreferences(mcontext);
		tab_string = sharePref.getString("TAB", "0");

		tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int position) {
				actionBar = getActionBar();
				Log.e("TAB", "position tab==" + position + "---" + tab_string);
				actionBar.setSelectedNavigationItem(position);
			}
		});
		viewPager.setAdapter(tabAdapter);
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabReselected(ActionBar.Tab tab,
					FragmentTransaction ft) {
				Log.e("TAB",
						"onTabReselected==" + tab.getPosition() + "---"
								+ tab_string);
			}

			@Override
			public void onTabSelected(ActionBar.Tab tab,
					FragmentTransaction ft) {
				Log.e("TAB",
						"Current tab==" + tab.getPosition() + "---"
								+ tab_string);
				// The pager must already be set up before the tabs are added, because this
				// listener uses it.
				viewPager.setCurrentItem(tab.getPosition());

			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab,
					FragmentTransaction ft) {
			}

		};

		// Tab positions are used directly as page indexes, so these three tabs must stay in the
		// adapter's page order.
		actionBar.addTab(actionBar.newTab().setText("BS to AD")
				.setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("AD to BS")
				.setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Details")
				.setTabListener(tabListener));
	}

}

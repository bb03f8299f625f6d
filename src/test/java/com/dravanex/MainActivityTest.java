/*
 * Checks MainActivity's shell under Robolectric: three action-bar tabs tied to the pager in both
 * directions, the Details page's contact text and links, and one banner on each page. The Details
 * page is read only after its tab is selected, because the pager builds a page's view only near
 * the current page. With page 0 showing, page 2 has no view yet.
 */
package com.dravanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsAndPagerMoveTogether() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar actionBar = activity.getActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

		assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
		assertEquals(3, actionBar.getTabCount());
		assertEquals("BS to AD", actionBar.getTabAt(0).getText());
		assertEquals("AD to BS", actionBar.getTabAt(1).getText());
		assertEquals("Details", actionBar.getTabAt(2).getText());
		assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof BsToAd);
		assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof AdToBs);
		assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof Others);

		// Selecting a tab moves the pager, and idling runs the posted change before the position
		// is read.
		actionBar.selectTab(actionBar.getTabAt(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());

		// The link also runs the other way: a page change in the pager selects the matching tab.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, actionBar.getSelectedNavigationIndex());
	}
	@Test
	public void detailsShowsTheEmailAndWebText() {
		View details = detailsPage(Robolectric.buildActivity(MainActivity.class).setup().get());

		TextView email = (TextView) details.findViewById(R.id.email_link);
		assertEquals("contact@developer.example", email.getText().toString());
		// A URL span that reads mailto: shows that Linkify turned the email text into a link.
		assertEquals("mailto:contact@developer.example", email.getUrls()[0].getURL());
		// Linkify knows no ".example" domain, so the web text is shown but not linked.
		assertEquals("www.developer.example",
				((TextView) details.findViewById(R.id.web_link)).getText().toString());
	}

	@Test
	public void eachPageHoldsABanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertBanner(ConverterTest.page(activity, 0));
		assertBanner(ConverterTest.page(activity, 1));
		assertBanner(detailsPage(activity));
	}

	private static View detailsPage(MainActivity activity) {
		// Selecting the tab first is what makes the pager build the Details fragment's view, so
		// page() does not return null.
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
		shadowOf(Looper.getMainLooper()).idle();
		return ConverterTest.page(activity, 2);
	}

	private static void assertBanner(View page) {
		ViewGroup adLinear = (ViewGroup) page.findViewById(R.id.adLinear);
		// Exactly one child is expected, so a page that added its AdView twice would fail here.
		assertEquals(1, adLinear.getChildCount());
		assertTrue(adLinear.getChildAt(0) instanceof AdView);
	}
}

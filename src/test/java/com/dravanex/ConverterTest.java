/*
 * Drives MainActivity's two converter pages through their spinners under Robolectric, then checks
 * the converted text, the static Common history lists, sharing and the History screen. Each pick
 * settles the main looper, so the page has reacted before its result TextView is read. The history
 * lists outlive activities, so a second MainActivity or a History opened within a test sees every
 * pair stored by earlier picks in that test.
 */
package com.dravanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two converter pages as MainActivity's pager shows them. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	/**
	 * These are the root views of the BS-to-AD and AD-to-BS fragments, taken from the activity
	 * built in openApp.
	 */
	private View bsPage;
	private View adPage;

	@Before
	public void openApp() {
		// Without these clears, entries left by an earlier test would throw off the frequency and
		// size checks.
		Common.arrayListBsToAd.clear();
		Common.arrayListAdToBs.clear();
		// setup() takes the activity through create, start, resume and visible, so the pager has
		// already built its first fragments and their views.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		bsPage = page(activity, 0);
		adPage = page(activity, 1);
	}

	@Test
	public void bsToAdShowsTheEnglishDateAndRecordsThePairOnce() {
		assertEquals("2024-4-13", pickBs("2081", "Baisakh", "1"));
		assertEquals("2081-Baisakh-1", text(bsPage, R.id.selected_date_text));
		String pair = "2081-Baisakh-1,2024-4-13";
		assertEquals(1, Collections.frequency(Common.arrayListBsToAd, pair));

		// Picking another date and then the first one again must not store the first pair a second
		// time.
		pickBs("2081", "Jestha", "1");
		pickBs("2081", "Baisakh", "1");
		assertEquals(1, Collections.frequency(Common.arrayListBsToAd, pair));
	}

	@Test
	public void adToBsShowsTheNepaliDateInNepaliDigitsAndRecordsThePair() {
		assertEquals("२०८१-१-१", pickAd("2024", "April", "13"));
		assertEquals("2024-April-13", text(adPage, R.id.ad_selected_date_text));
		assertEquals(1, Collections.frequency(Common.arrayListAdToBs, "2024-April-13,२०८१-१-१"));
	}

	@Test
	public void aNewPageShowsTheNewestEntryOfItsHistory() {
		pickBs("2080", "Poush", "16");
		pickAd("2024", "January", "1");

		// A second activity builds fresh fragments that read the static lists, so each page opens
		// on the last pair stored above.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		View bs = page(again, 0);
		View ad = page(again, 1);
		assertEquals("2080-Poush-16", text(bs, R.id.selected_date_text));
		// On the BS page the AD side keeps a numeric month with no zero padding, so January 1
		// shows as 2024-1-1.
		assertEquals("2024-1-1", text(bs, R.id.converted_date_into_ad));
		assertEquals("Poush", ((Spinner) bs.findViewById(R.id.bs_month_spinner)).getSelectedItem());
		assertEquals("2024-January-1", text(ad, R.id.ad_selected_date_text));
		// On the AD page the BS side uses Nepali digits with a numeric month: Poush is month 9, so
		// 2080-Poush-16 becomes २०८०-९-१६.
		assertEquals("२०८०-९-१६", text(ad, R.id.bs_converted_date));
	}

	@Test
	public void shareSendsThePickedAndTheConvertedDate() {
		pickBs("2080", "Baisakh", "1");
		// Robolectric records the started intent instead of showing anything, and assertShared
		// takes that intent.
		bsPage.findViewById(R.id.share_bs).performClick();
		assertShared("2080-Baisakh-1", "2023-4-14");

		pickAd("2023", "April", "14");
		adPage.findViewById(R.id.share_ad).performClick();
		assertShared("2023-April-14", "२०८०-१-१");
	}

	@Test
	public void bsToAdRollsMonthsAndYearsAndKeepsLeapYearsToTheLastYear() {
		// Each case sits on a boundary: 2000 Poush 17 is the first day of 1944, and 2080 Falgun 17
		// falls on 29 February 2024, while the same day a year earlier falls on 1 March 2023.
		assertEquals("1943-5-1", pickBs("2000", "Baisakh", "18"));
		assertEquals("1944-1-1", pickBs("2000", "Poush", "17"));
		assertEquals("2023-4-14", pickBs("2080", "Baisakh", "1"));
		assertEquals("2024-2-29", pickBs("2080", "Falgun", "17"));
		assertEquals("2023-3-1", pickBs("2079", "Falgun", "17"));
		assertEquals("2034-4-13", pickBs("2090", "Chaitra", "30"));

		// A day that its month lacks has no conversion and is kept out of history.
		assertEquals("", pickBs("2000", "Poush", "30"));
		assertTrue(Common.arrayListBsToAd.stream().noneMatch(e -> e.startsWith("2000-Poush-30")));
	}

	@Test
	public void adToBsRollsMonthsAndYearsAndKeepsLeapYearsToTheLastYear() {
		assertEquals("२०८०-१०-१", pickAd("2024", "January", "15"));
		assertEquals("२०७९-१२-३०", pickAd("2023", "April", "13"));
		// February 29 and March 1 of 2024 map to consecutive BS days, 17 and 18 of month 11, so
		// the leap day is counted.
		assertEquals("२०८०-११-१७", pickAd("2024", "February", "29"));
		assertEquals("२०८०-११-१८", pickAd("2024", "March", "1"));
		assertEquals("२०९०-९-१६", pickAd("2033", "December", "31"));

		assertEquals("", pickAd("2023", "February", "29"));
		assertTrue(Common.arrayListAdToBs.stream().noneMatch(e -> e.startsWith("2023-February-29")));
	}

	@Test
	public void historyListsTheEntriesOfItsDirectionAndGoesUpToMainActivity() {
		pickBs("2081", "Baisakh", "1");
		pickBs("2081", "Jestha", "1");
		// The history link on both pages has the same ID, so the page passed in decides which
		// direction opens.
		History history = openHistory(bsPage, R.id.ad_convert_text_click);

		assertEquals("BS To AD", history.getTitle());
		assertTrue((history.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// Only the BS header shows in this direction; History opened from the AD page shows the
		// English header instead.
		assertEquals(View.VISIBLE, history.findViewById(R.id.nepali_top_linear).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.english_top_linear).getVisibility());
		ListView list = (ListView) history.findViewById(R.id.list_history);
		assertEquals(Common.arrayListBsToAd.size(), list.getChildCount());
		// The newest pick is the last child, so rows follow the order in which entries were added.
		View newest = list.getChildAt(list.getChildCount() - 1);
		assertEquals("2081-Jestha-1", text(newest, R.id.picked_date));
		assertEquals("2024-5-14", text(newest, R.id.converted_date));

		// Robolectric has no task to go up in: Up is taken, towards the parent the manifest names.
		assertTrue(shadowOf(history).clickMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(),
				history.getParentActivityIntent().getComponent().getClassName());
	}

	@Test
	public void clearEmptiesOnlyTheListOfItsDirection() {
		pickBs("2081", "Baisakh", "1");
		pickAd("2024", "April", "13");
		pickAd("2024", "May", "14");
		History history = openHistory(adPage, R.id.ad_convert_text_click);
		ListView list = (ListView) history.findViewById(R.id.list_history);
		assertEquals(View.VISIBLE, history.findViewById(R.id.english_top_linear).getVisibility());
		assertEquals(Common.arrayListAdToBs.size(), list.getChildCount());

		history.findViewById(R.id.tv_clear).performClick();
		// Idling lets the list redraw after the clear, before its children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Common.arrayListAdToBs.isEmpty());
		assertEquals(0, list.getChildCount());
		// The BS entry survives, because the clear acts only on the list of the page History was
		// opened from.
		assertTrue(Common.arrayListBsToAd.contains("2081-Baisakh-1,2024-4-13"));
	}

	private static History openHistory(View page, int linkId) {
		page.findViewById(linkId).performClick();
		// Takes the intent that the click recorded, and History is then built from it as Android
		// would start it.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(History.class, open).setup().get();
	}

	private static void assertShared(String picked, String converted) {
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text doubles as the failure message, so a mismatch shows what was actually
		// sent.
		assertTrue(text, text.contains(picked) && text.contains(converted));
	}

	static View page(MainActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// instantiateItem returns the fragment the pager already made for this position; getView
		// is null if that fragment's view has not been built yet.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	/**
	 * Year, month and day are picked in that order, each settled before the next, and the AD text
	 * the page then shows is returned.
	 */
	String pickBs(String year, String month, String day) {
		pick(bsPage, R.id.bs_year_spinner, year);
		pick(bsPage, R.id.bs_month_spinner, month);
		pick(bsPage, R.id.bs_day_spinner, day);
		return text(bsPage, R.id.converted_date_into_ad);
	}

	String pickAd(String year, String month, String day) {
		pick(adPage, R.id.ad_year_spinner, year);
		pick(adPage, R.id.ad_month_spinner, month);
		pick(adPage, R.id.ad_day_spinner, day);
		return text(adPage, R.id.bs_converted_date);
	}

	private static void pick(View page, int spinnerId, String item) {
		Spinner spinner = (Spinner) page.findViewById(spinnerId);
		// An item missing from the spinner leaves its selection unchanged and does not fail here,
		// so a wrong label shows up only in the later checks.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i);
			}
		}
		// Runs whatever the selection posted to the main looper, so the page has converted before
		// anything is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View page, int textId) {
		return ((TextView) page.findViewById(textId)).getText().toString();
	}
}

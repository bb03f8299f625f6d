package com.dravanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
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

	private View bsPage;
	private View adPage;

	@Before
	public void openApp() {
		Common.arrayListBsToAd.clear();
		Common.arrayListAdToBs.clear();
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

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		View bs = page(again, 0);
		View ad = page(again, 1);
		assertEquals("2080-Poush-16", text(bs, R.id.selected_date_text));
		assertEquals("2024-1-1", text(bs, R.id.converted_date_into_ad));
		assertEquals("Poush", ((Spinner) bs.findViewById(R.id.bs_month_spinner)).getSelectedItem());
		assertEquals("2024-January-1", text(ad, R.id.ad_selected_date_text));
		assertEquals("२०८०-९-१६", text(ad, R.id.bs_converted_date));
	}

	@Test
	public void shareSendsThePickedAndTheConvertedDate() {
		pickBs("2080", "Baisakh", "1");
		bsPage.findViewById(R.id.share_bs).performClick();
		assertShared("2080-Baisakh-1", "2023-4-14");

		pickAd("2023", "April", "14");
		adPage.findViewById(R.id.share_ad).performClick();
		assertShared("2023-April-14", "२०८०-१-१");
	}

	@Test
	public void bsToAdRollsMonthsAndYearsAndKeepsLeapYearsToTheLastYear() {
		assertEquals("1943-5-1", pickBs("2000", "Baisakh", "18"));
		assertEquals("1944-1-1", pickBs("2000", "Poush", "17"));
		assertEquals("2023-4-14", pickBs("2080", "Baisakh", "1"));
		assertEquals("2024-2-29", pickBs("2080", "Falgun", "17"));
		assertEquals("2023-3-1", pickBs("2079", "Falgun", "17"));
		assertEquals("2034-4-13", pickBs("2090", "Chaitra", "30"));
	}

	@Test
	public void adToBsRollsMonthsAndYearsAndKeepsLeapYearsToTheLastYear() {
		assertEquals("२०८०-१०-१", pickAd("2024", "January", "15"));
		assertEquals("२०७९-१२-३०", pickAd("2023", "April", "13"));
		assertEquals("२०८०-११-१७", pickAd("2024", "February", "29"));
		assertEquals("२०८०-११-१८", pickAd("2024", "March", "1"));
		assertEquals("२०९०-९-१६", pickAd("2033", "December", "31"));
	}

	private static void assertShared(String picked, String converted) {
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(picked) && text.contains(converted));
	}

	static View page(MainActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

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
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View page, int textId) {
		return ((TextView) page.findViewById(textId)).getText().toString();
	}
}

/*
 * Lets the user pick an English date from three spinners (year, month name, day), converts it to a
 * Nepali date, and shows, shares and records the result. Each spinner's listener calls setDates,
 * which joins the three chosen values and checks that the day fits the month. It then counts the
 * days from the 1944-1-1 anchor with getNumDaysBetween and walks that many days forward from the
 * Nepali anchor 2000-9-17 in calculateEquivalentNepaliDate, using month lengths from
 * Common.nepaliMap. Each new conversion is appended as an "english,nepali" string to the shared
 * list Common.arrayListAdToBs, and its last entry restores the spinners when the view is created
 * again.
 */
package com.dravanex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

@SuppressLint("SimpleDateFormat")
public class AdToBs extends Fragment {

	/**
	 * The last English date parsed by setDates; engMonth is the 1-based number from getMonth, not
	 * the spinner text.
	 */
	int engYear, engMonth, engDay;
	/**
	 * The two anchors name the same day: a count of zero days after 1944-1-1 converts to exactly
	 * 2000-9-17. dayOfWeek starts at 7 and wraps from 7 back to 1 in the conversion loop; it is
	 * never reset, so it carries over from one conversion to the next.
	 */
	int startingEngYear = 1944, startingEngMonth = 1, startingEngDay = 1,
			dayOfWeek = 7;

	/**
	 * nepYear, nepMonth and nepDay are reset to the Nepali anchor at the start of each conversion
	 * and hold its result afterwards.
	 */
	int startingNepYear = 2000, startingNepMonth = 9, startingNepDay = 17,
			nepYear, nepMonth, nepDay;

	private AdView adView;
	/* Your ad unit id. Replace with your actual ad unit id. */
	private final String unitId = "ca-app-pub-0000000000000000/0000000000";
	private LinearLayout adlinear;

	/**
	 * Filled from string-array resources in onCreateView; years, months and days back the spinners
	 * and are searched by text when the last history entry is restored.
	 */
	private ArrayList<String> numbers_english, numbers_nepali, months, days,
			years;
	Spinner spn_year_ad, spn_month_ad, spn_day_ad;
	/**
	 * Each holds its spinner's current item text and is null on a new fragment until that
	 * spinner's listener has run, which is how setDates knows to wait for all three.
	 */
	String spinner_string_year, spinner_string_month, spinner_string_day;
	// initialize to english starting day
	private String baseEngDate = "" + startingEngYear + "-" + startingEngMonth
			+ "-" + startingEngDay + "";

	TextView tvShareAD, tvSelectedDate, tvConvertedSet, tvClickGoToHistory;

	String sharing_title, sharing_message, sharing_body;

	private Context context;
	SharedPreferences sharedPref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.adtobs_frag, container, false);
		Log.i("TAG", " AD TO BS ");
		context = Common.getContext();
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

		tvSelectedDate = (TextView) view.findViewById(R.id.ad_selected_date_text);
		tvClickGoToHistory = (TextView) view.findViewById(R.id.ad_convert_text_click);
		tvShareAD = (TextView) view.findViewById(R.id.share_ad);
		tvConvertedSet = (TextView) view.findViewById(R.id.bs_converted_date);
		// Converting string array to arraylist
		// ===================================================================
		String[] numbersenglishArray = getResources().getStringArray(R.array.numbers_english);
		numbers_english = new ArrayList<String>(Arrays.asList(numbersenglishArray));

		String[] numbersnepaliArray = getResources().getStringArray(R.array.numbers_nepali);
		numbers_nepali = new ArrayList<String>(Arrays.asList(numbersnepaliArray));

		String[] yearsArray = getResources().getStringArray(R.array.ad_year);
		years = new ArrayList<String>(Arrays.asList(yearsArray));

		String[] monthsArray = getResources().getStringArray(R.array.ad_months_letter);
		months = new ArrayList<String>(Arrays.asList(monthsArray));

		String[] daysArray = getResources().getStringArray(R.array.ad_days);
		days = new ArrayList<String>(Arrays.asList(daysArray));
		// ================================================================================
		spn_year_ad = (Spinner) view.findViewById(R.id.ad_year_spinner);
		ArrayAdapter<String> year_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, years);
		year_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_year_ad.setAdapter(year_spinner_arrayAdapter);
		spn_year_ad
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						spinner_string_year = parent.getItemAtPosition(position)
								.toString();
						// Index 0 tells setDates that the new value is the year; the month and day
						// are taken from the stored fields.
						setDates(0, spinner_string_year);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// ================================================================================
		spn_month_ad = (Spinner) view.findViewById(R.id.ad_month_spinner);
		ArrayAdapter<String> month_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, months);
		month_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_month_ad.setAdapter(month_spinner_arrayAdapter);
		spn_month_ad
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						spinner_string_month = parent.getItemAtPosition(position)
								.toString();
						// Index 1 marks the month name as the new value.
						setDates(1, spinner_string_month);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// ================================================================================
		spn_day_ad = (Spinner) view.findViewById(R.id.ad_day_spinner);
		ArrayAdapter<String> day_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, days);
		day_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_day_ad.setAdapter(day_spinner_arrayAdapter);
		spn_day_ad
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						spinner_string_day = parent.getItemAtPosition(position)
								.toString();
						// Index 2 marks the day as the new value.
						setDates(2, spinner_string_day);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// ================================================================================

		tvSelectedDate.setText(new StringBuilder()
				.append(spinner_string_year).append("-")
				.append(spinner_string_month).append("-")
				.append(spinner_string_day));

		// Opens the history screen for the AD-to-BS list.
		tvClickGoToHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iAdToBs = new Intent(getActivity(), History.class);
				iAdToBs.putExtra("level", "adtobs");
				iAdToBs.putExtra("title", "AD To BS");
				// The "TAB" value is written with commit, which is synchronous, so it is stored
				// before startActivity runs.
				sharedPref = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("TAB", "AD");
				editor.commit();
				startActivity(iAdToBs);
			}
		});
		// ================================================================================

		tvShareAD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sharing_title = "Convrting -> English Date to Nepali Date \n";
				sharing_body = "English Date="
						+ tvSelectedDate.getText().toString() + "\n"
						+ "Nepali Date=" + tvConvertedSet.getText().toString()
						+ "\n";

				// The message combines the text currently shown in both date views, so it shares
				// whatever the last conversion displayed.
				sharing_message = "\"Date Converter App\" " + " \n"
						+ sharing_title + "\n" + sharing_body
						+ " Wanna Share more please download app -> "
						+ "https://play.google.com/store/apps/details?id="
						+ context.getPackageName();
				Intent myIntent = new Intent();
				myIntent.setAction(Intent.ACTION_SEND);
				myIntent.putExtra(Intent.EXTRA_TEXT, sharing_message);
				myIntent.setType("text/plain");
				// The activity is started from the application context, and Android requires
				// FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an
				// Activity.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(myIntent);
			}
		});
		// ============================================================================================
		int size_of_list_ad_to_bs = Common.arrayListAdToBs.size();
		Log.i("TAG", "size_of_list_ad_to_bs--= " + size_of_list_ad_to_bs);
		// If earlier conversions exist, the spinners are moved to the English date of the newest
		// entry. For "2010-Mar-5,…" the part before the comma is split on "-" into "2010", "Mar"
		// and "5".
		if (size_of_list_ad_to_bs > 0) {
			Log.i("TAG", "size_of_list_ad_to_bs= " + size_of_list_ad_to_bs
					+ " Last set value "
					+ Common.arrayListAdToBs.get(size_of_list_ad_to_bs - 1));
			String last_whole_date = Common.arrayListAdToBs.get(
					size_of_list_ad_to_bs - 1);
			String last_english_date = last_whole_date.split("\\,")[0];
			String[] split_english = last_english_date.split("\\-");
			String Lyear = split_english[0];
			String Lmonth = split_english[1];
			String Lday = split_english[2];
			int yIndex = 0, mIndex = 0, dIndex = 0;
			// Each search keeps the last matching position and falls back to 0 when the text is
			// not in the list.
			for (int y = 0; y < years.size(); y++) {
				if (years.get(y).equalsIgnoreCase(Lyear)) {
					yIndex = y;
				}
			}
			for (int m = 0; m < months.size(); m++) {
				if (months.get(m).equalsIgnoreCase(Lmonth)) {
					mIndex = m;
				}
			}
			for (int d = 0; d < days.size(); d++) {
				if (days.get(d).equalsIgnoreCase(Lday)) {
					dIndex = d;
				}
			}
			Log.i("TAG", " yIndex= " + yIndex + "" + "mIndex= " + mIndex + ""
					+ " dIndex=" + dIndex);
			// Changing the selections fires the listeners, which rerun the conversion; the entry
			// is already in the history, so it is not added again.
			spn_year_ad.setSelection(yIndex);
			spn_month_ad.setSelection(mIndex);
			spn_day_ad.setSelection(dIndex);

		}
		// ============================================================================================
		adlinear = (LinearLayout) view.findViewById(R.id.adLinear);

		// A new banner is built for every view because onDestroyView destroys the previous one.
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(unitId);
		adlinear.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return view;
	}

	/** The page's view goes, so its banner is destroyed with it; the next view makes a new one. */
	@Override
	public void onDestroyView() {
		adView.destroy();
		super.onDestroyView();
	}

	// /////////////////////////////////////////////////////////////////////
	protected int getMonth(String stringMonth) {
		// Returns the 1-based position of the month name in the months list, ignoring case, so the
		// third entry gives 3. The last match wins, and 0 means no match.
		int returnMonthValue = 0;
		for (int i = 0; i < months.size(); i++) {
			if (stringMonth.equalsIgnoreCase(months.get(i))) {
				returnMonthValue = i + 1;
			}
		}
		return returnMonthValue;
	}

	// /////////////////////////////////////////////////////////////////////
	/**
	 * Set the date values to the textview and calling methods to get the
	 * converted date
	 * */
	protected void setDates(int index, String string_date) {
		StringBuilder sbt = new StringBuilder();
		StringBuilder sbhistory = new StringBuilder();
		// The changed part comes from string_date and the other two from the stored fields, which
		// are set by the listener before this call.
		if (index == 0) {
			sbt.append(string_date + "-" + spinner_string_month + "-"
					+ spinner_string_day);
		} else if (index == 1) {
			sbt.append(spinner_string_year + "-" + string_date + "-"
					+ spinner_string_day);
		} else if (index == 2) {
			sbt.append(spinner_string_year + "-" + spinner_string_month + "-"
					+ string_date);
		}
		tvSelectedDate.setText(sbt.toString());

		// ============================================================
		// Calling methods to get the converted date
		String str_choosed = tvSelectedDate.getText().toString();
		
		// Until every spinner has reported, the joined text holds a literal "null" (for example
		// "2010-null-null"), and the conversion is skipped.
		if (str_choosed.contains("null") && !str_choosed.equalsIgnoreCase("null")) {

		} else {
			String[] split_date = str_choosed.split("\\-");
			// The year and day are numeric text, while the month arrives as a name and is turned
			// into its number.
			engYear = Integer.parseInt(split_date[0]);
			engMonth = getMonth(split_date[1]);
			engDay = Integer.parseInt(split_date[2]);
			// A day that the month lacks, such as February 30, has no conversion and is not kept.
			if (engDay > new LocalDate(engYear, engMonth, 1).dayOfMonth().getMaximumValue()) {
				// The old result is cleared so that no previous conversion stays next to an
				// impossible date such as 2001-Feb-29.
				tvConvertedSet.setText("");
				return;
			}

			// For example, 1944-Jan-2 gives a count of 1, so the result is one day after
			// 2000-9-17.
			long totalEngDaysCount = calculateDaysBetweenTwoEnglishDate(engYear, engMonth, engDay);
			String convertedNepaliDate = calculateEquivalentNepaliDate(totalEngDaysCount);
			Log.e("convertedNepaliDate","your convertedNepaliDate " + convertedNepaliDate);

			// Each part of the "y-m-d" result is passed through Common.getStringNepali with the
			// English and Nepali numeral lists loaded in onCreateView.
			String[] split_nepali_date = convertedNepaliDate.split("\\-");
			
			String NYear = Common.getStringNepali(split_nepali_date[0],	numbers_english, numbers_nepali);
			String NMonth = Common.getStringNepali(split_nepali_date[1],numbers_english, numbers_nepali);
			String NDay = Common.getStringNepali(split_nepali_date[2],numbers_english, numbers_nepali);

			tvConvertedSet.setText(NYear + "-" + NMonth + "-" + NDay);
			Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
			tvConvertedSet.startAnimation(shake);
			
			// A history entry is the shown English date, a comma, and the shown Nepali date, the
			// same format that onCreateView splits on restore.
			String appendString = tvSelectedDate.getText().toString()+","+tvConvertedSet.getText().toString();
			sbhistory.append(appendString);

			// An entry is added only if no stored entry, after trimming and ignoring case, equals
			// it. A repeated date keeps its old position, so the last entry is the newest distinct
			// conversion.
			if (Common.arrayListAdToBs.size() > 0) {

				boolean yesItis = false;
				for (int i = 0; i < Common.arrayListAdToBs.size(); i++) {
					Log.e("arrayListAdToBs","Common.arrayListAdToBs.get(i)="+ i + "--"+ Common.arrayListAdToBs.get(i).trim());
					Log.e("arrayListAdToBs","sbhistory="+ sbhistory.toString());
					if (Common.arrayListAdToBs.get(i).trim().equalsIgnoreCase(sbhistory.toString())) {
						yesItis = true;
						Log.e("yesItis", "yesItis");
					}
				}

				if (!yesItis) {
					Common.arrayListAdToBs.add(sbhistory.toString());
					Log.e("arrayListAdToBs", "ADD ADD ADD");
				}
			} else {
				Common.arrayListAdToBs.add(sbhistory.toString());
			}

		}

		// ======================================================================================================
	}

	// ======================================================================================================
	/**
	 * calculation of total days between two english date
	 * */
	public long calculateDaysBetweenTwoEnglishDate(int engYear, int engMonth,int engDay) {
		
		// The parts are not zero-padded (for example "2010-3-5"); SimpleDateFormat still parses
		// single-digit numeric fields separated by "-".
		String s = "" + engYear + "-" + engMonth + "-" + engDay + "";
		return this.getNumDaysBetween(baseEngDate, s);
	
		// ================================================
	}

	// ======================================================================================================
	/**
	 * calculate the days between two date
	 * */	
	public long daysBetween(Calendar startDate, Calendar endDate) {
		// The start is cloned so the caller's Calendar is not moved. The result counts one-day
		// steps until the clone is no longer before the end, so it is 0 when the end is not after
		// the start.
		Calendar date = (Calendar) startDate.clone();
		long daysBetween = 0;
		while (date.before(endDate)) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	// ======================================================================================================
	// ======================================================================================================
	/**
	 * calculate the days between two date
	 * */
	public int getNumDaysBetween(String dateStart, String dateEnd) {
		int numDays = 0;
		try {
			// Both strings are parsed as midnight in the default time zone, and Joda's
			// Days.daysBetween gives the whole days between them, negative if the end comes first.
			SimpleDateFormat formatYmd = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = formatYmd.parse(dateStart);
			Date d2 = formatYmd.parse(dateEnd);

			DateTime dt1 = new DateTime(d1);
			DateTime dt2 = new DateTime(d2);
			numDays = Days.daysBetween(dt1, dt2).getDays();
			Log.i("getNumDaysBetween", "numDays ==  " + numDays);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If parsing fails, the exception is printed and 0 is returned, which the converter treats
		// as the anchor date itself.
		return numDays;
	}

	// ======================================================================================================
	/**
	 * Converting to Nepali Date
	 * */
	public String calculateEquivalentNepaliDate(long totalEngDaysCount) {
		Log.i("getNepali", "calculateEquivalentNepaliDate totalEngDaysCount==  "+ totalEngDaysCount);
		StringBuilder sb = new StringBuilder();
		nepYear = startingNepYear;
		nepMonth = startingNepMonth;
		nepDay = startingNepDay;
		Log.i("getNepali", "calculateEquivalentNepaliDate ==  " + nepYear
				+ "  " + nepMonth + "   " + nepDay);

		// The loop only counts down to zero, so the count must be zero or more; a count of 0
		// returns 2000-9-17 unchanged.
		for (; totalEngDaysCount != 0; totalEngDaysCount--) {
			// The month length is read by month number from the current year's array, before the
			// day is advanced. With a 31-day month, day 31 becomes 32, which rolls over to day 1
			// of the next month.
			int daysInIthMonth = Common.nepaliMap.get(nepYear)[nepMonth];
			nepDay++;
			if (nepDay > daysInIthMonth) {
				nepMonth++;
				nepDay = 1;
			}
			// Month 13 rolls over to month 1 of the next year, so the next lookup uses that year's
			// array.
			if (nepMonth > 12) {
				nepYear++;
				nepMonth = 1;
			}
			dayOfWeek++;
			if (dayOfWeek > 7) {
				dayOfWeek = 1;
			}
		}
		// The result is not zero-padded, for example "2000-9-18".
		sb.append(nepYear + "-" + nepMonth + "-" + nepDay);
		return sb.toString();
	}
}

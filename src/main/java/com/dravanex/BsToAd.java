/*
 * Converts a Nepali (BS) date picked on three spinners into an English (AD) date and keeps each
 * new result in a shared history list. Every spinner selection calls setDates, which joins the
 * three stored spinner strings, counts the days from BS 2000-1-1 with
 * calculateDayBetweenTwoNepaliDate, and then walks that many days forward from AD 1943-4-14 in
 * calculateEquivalentEnglishDate. The history lives in Common.arrayListBsToAd, which the History
 * screen shows and clears, and its last entry sets the spinners again whenever the view is
 * rebuilt. The page can also share the date pair as text, and it shows a banner ad.
 */
package com.dravanex;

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

import java.util.ArrayList;
import java.util.Arrays;

public class BsToAd extends Fragment {
	private Context context;
	String get_Selected_date;
	private ArrayList<String> numbers;
	/**
	 * Month names in spinner order; a name's position plus one is the month number that getMonth
	 * returns and that indexes the rows of Common.nepaliMap.
	 */
	private ArrayList<String> months;
	private ArrayList<String> years;
	private ArrayList<String> days;
	Spinner spn_year_bs, spn_month_bs, spn_day_bs;
	TextView tvSelectedDate;
	TextView tvClickGoToHistory;
	TextView tvConvertedSet;
	TextView tvShareBS;
	String sharing_title;
	String sharing_message;
	String sharing_body;
	/**
	 * Working date of calculateEquivalentEnglishDate; each call resets it to the AD start date, so
	 * afterwards it holds the last converted date.
	 */
	int engYear;
	int engMonth;
	int engDay;
	ArrayList<String> arrayList = null;
	// starting date BS
	int startingNepYear = 2000;
	int startingNepMonth = 1;
	int startingNepDay = 1;
	int dayOfWeek = 4;
	// starting date AD
	int startingEngYear = 1943;
	int startingEngMonth = 4;
	int startingEngDay = 14;
	/**
	 * Numeric form of the date being converted, filled in by setDates from the joined spinner
	 * text.
	 */
	int nepYear = 0;
	int nepMonth = 0;
	int nepDay = 0;
	private LinearLayout adlinear;
	private AdView adView;
	/**
	 * Last value each spinner reported; setDates joins all three, and a spinner that has not
	 * reported yet is still null and appears as "null" in the joined text.
	 */
	String spinner_string_year;
	String spinner_string_month;
	String spinner_string_day;
	// days in each month of a common English year
	int[] daysInMonth = {
			0, // Idx 0, anything
			31, // Jan
			28, // Feb
			31, // Mar
			30, // Apr
			31, // May
			30, // Jun
			31, // Jul
			31, // Aug
			30, // Sep
			31, // Oct
			30, // Nov
			31, // Dec
	};
	// days in each month of an English leap year
	int[] daysInMonthOfLeapYear = {
			0, // Idx 0, anything
			31, // Jan
			29, // Feb
			31, // Mar
			30, // Apr
			31, // May
			30, // Jun
			31, // Jul
			31, // Aug
			30, // Sep
			31, // Oct
			30, // Nov
			31, // Dec
	};
	private final String unitId = "YOUR_AD_UNIT_ID";
	SharedPreferences sharedPref;
	StringBuilder sb_selected = new StringBuilder("");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context comes from Common, which MainActivity sets before the pager is given its
		// adapter; the preferences and the share action use it.
		context = Common.getContext();
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		arrayList = new ArrayList<String>();
		View view = inflater.inflate(R.layout.bstoad_frag, container, false);
		String[] numbersArray = getResources().getStringArray(
				R.array.numbers_english);
		// Digit strings that Common.getStringSplit uses to turn the year and day text into ints.
		numbers = new ArrayList<String>(Arrays.asList(numbersArray));
		String[] yearsArray = getResources().getStringArray(R.array.bs_year);
		years = new ArrayList<String>(Arrays.asList(yearsArray));
		String[] monthsArray = getResources().getStringArray(
				R.array.bs_months_letter);
		months = new ArrayList<String>(Arrays.asList(monthsArray));
		String[] daysArray = getResources().getStringArray(R.array.bs_days);
		days = new ArrayList<String>(Arrays.asList(daysArray));
		spn_year_bs = (Spinner) view.findViewById(R.id.bs_year_spinner);
		tvSelectedDate = (TextView) view.findViewById(R.id.selected_date_text);
		tvClickGoToHistory = (TextView) view
				.findViewById(R.id.ad_convert_text_click);
		tvConvertedSet = (TextView) view.findViewById(R.id.converted_date_into_ad);
		tvShareBS=(TextView) view.findViewById(R.id.share_bs);
		ArrayAdapter<String> year_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, years);
		year_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_year_bs.setAdapter(year_spinner_arrayAdapter);
		spn_year_bs
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Each listener stores its own part before calling setDates, so later
						// calls made for the other parts see this value.
						spinner_string_year = parent.getItemAtPosition(position).toString();
						setDates(0, spinner_string_year);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		spn_month_bs = (Spinner) view.findViewById(R.id.bs_month_spinner);
		ArrayAdapter<String> month_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, months);
		month_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_month_bs.setAdapter(month_spinner_arrayAdapter);
		spn_month_bs
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						spinner_string_month= parent.getItemAtPosition(position).toString();
						setDates(1, spinner_string_month);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		spn_day_bs = (Spinner) view.findViewById(R.id.bs_day_spinner);
		ArrayAdapter<String> day_spinner_arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, days);
		day_spinner_arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_day_bs.setAdapter(day_spinner_arrayAdapter);
		spn_day_bs
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						spinner_string_day= parent.getItemAtPosition(position).toString();
						setDates(2, spinner_string_day);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		tvClickGoToHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The "bstoad" level makes History list this page's conversions under the Nepali
				// header, and "title" becomes that screen's title.
				Intent iBsToAd = new Intent(getActivity(), History.class);
				iBsToAd.putExtra("level", "bstoad");
				iBsToAd.putExtra("title", "BS To AD");
				

				// "TAB" is saved as "BS" in the default preferences before History is opened.
				sharedPref = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("TAB", "BS");
				editor.commit();
				startActivity(iBsToAd);

			}

		});
		tvShareBS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharing_title = "Convrting -> Nepali Date to English Date \n";
				// The body is read from the two text views, so it holds whatever they show,
				// including an empty English date after a day the month lacks.
				sharing_body = "Nepali Date="+tvSelectedDate.getText().toString()+"\nEnglish Date="+tvConvertedSet.getText().toString()+"\n";
				sharing_message = "\"Date Converter App\"  \n"
						+ sharing_title
						+ "\n"
						+ sharing_body
						+ " Wanna Share more please download app -> amzn://apps/android?p="
						+ context.getPackageName();
				// The send is started from the application context, which is not an Activity, so
				// FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept it.
				Intent myIntent = new Intent();
				myIntent.setAction(Intent.ACTION_SEND);
				myIntent.putExtra(Intent.EXTRA_TEXT, sharing_message);
				myIntent.setType("text/plain");
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(myIntent);

			}
		});
		Log.i("TAG", " BS TO AD ");
		// When history exists, its newest entry chooses the initial spinner positions, so the page
		// reopens on the last date converted.
		int size_of_list_bs_to_ad = Common.arrayListBsToAd.size();
		Log.i("TAG", "size_of_list_bs_to_ad--= " + size_of_list_bs_to_ad);
		if (size_of_list_bs_to_ad > 0) {
			Log.i("TAG", "size_of_list_bs_to_ad= " + size_of_list_bs_to_ad
					+ " Last set value "
					+ Common.arrayListBsToAd.get(size_of_list_bs_to_ad - 1));
			// Entries have the form year-month-day,englishDate, using the spinners' own strings,
			// for example a year string, a month name and a day string followed by 1943-5-1; the
			// part before the comma is split at the dashes back into those strings.
			String last_whole_date = Common.arrayListBsToAd.get(
					size_of_list_bs_to_ad - 1);
			String last_nepali_date = last_whole_date.split("\\,")[0];
			String[] split_nepali = last_nepali_date.split("\\-");
			String Lyear = split_nepali[0];
			String Lmonth = split_nepali[1];
			String Lday = split_nepali[2];
			int yIndex=0;
			int mIndex=0;
			int dIndex=0;
			// Each search keeps the last matching position and stays at 0 when nothing matches, so
			// a part missing from the lists selects the first item.
			for(int y=0;y<years.size();y++){
				if (years.get(y).equalsIgnoreCase(Lyear)){
					yIndex=y;
				}
			}
			for(int m=0;m<months.size();m++){
				if (months.get(m).equalsIgnoreCase(Lmonth)){
					mIndex=m;
				}
			}
			for(int d=0;d<days.size();d++){
				if (days.get(d).equalsIgnoreCase(Lday)){
					dIndex=d;
				}
			}
			Log.i("TAG", " yIndex= " + yIndex+						
					"mIndex= " + mIndex
					+" dIndex="+dIndex);
			spn_year_bs.setSelection(yIndex);
			spn_month_bs.setSelection(mIndex);
			spn_day_bs.setSelection(dIndex);
		    
		}
		// A smart banner is built in code, placed in the adLinear container and loaded with a
		// default request.
		adlinear = ((LinearLayout) view.findViewById(R.id.adLinear));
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

	/**
	 * give month in int for translation in english
	 * 
	 * @param stringMonth
	 * @return
	 */
	protected int getMonth(String stringMonth) {
		// Returns the 1-based position of the last name equal to stringMonth, ignoring case, or 0
		// when none matches; for example, the third name in the list gives 3.
		int returnMonthValue = 0;
		for (int i = 0; i < months.size(); i++) {
			if (stringMonth.equalsIgnoreCase(months.get(i))) {
				returnMonthValue = i + 1;
			}

		}
		return returnMonthValue;

	}

	/**
	 * give selected date 0 for year 1 for month 2 for day
	 * 
	 * @param index
	 * @param string_date
	 */
	protected void setDates(int index, String string_date) {
		StringBuilder sbt = new StringBuilder("");
		StringBuilder sbhistory = new StringBuilder("");
		Log.i("LOG", "String dates " + string_date + " index " + index);
		// The part named by index comes from the argument, and the other two come from the stored
		// spinner strings.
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
		String str_choosed = tvSelectedDate.getText().toString();
			// While any spinner is still unset, its "null" appears in the text, and such a date is
			// not converted.
			if (!str_choosed.contains("null")
					|| str_choosed.equalsIgnoreCase("null")) {
						// split_date holds the year, the month name and the day, in that order.
						String[] split_date = str_choosed.split("\\-");

						// change the selected strings into integer values
						nepYear = Common.getStringSplit(split_date[0], numbers);
						nepMonth = getMonth(split_date[1]);
						nepDay = Common.getStringSplit(split_date[2], numbers);
						// A day that the month lacks has no conversion and is not kept.
						if (nepDay > Common.nepaliMap.get(nepYear)[nepMonth]) {
							tvConvertedSet.setText("");
							return;
						}
						// The day count becomes an AD date by stepping forward one day at a time;
						// for example, BS 2000-1-18 counts 17 days and walks from 1943-4-14 to
						// 1943-5-1.
						long dayBetweenTwoDates = calculateDayBetweenTwoNepaliDate(
								nepYear, nepMonth, nepDay);
						String convertedEnglishDate = calculateEquivalentEnglishDate(dayBetweenTwoDates);
						// setting animation with value
						tvConvertedSet.setText(convertedEnglishDate);
						// The converted date shakes on each new conversion.
						Animation shake = AnimationUtils.loadAnimation(
								getActivity(), R.anim.shake);
						tvConvertedSet.startAnimation(shake);
						// set string in sb for history
						String appendString = tvSelectedDate.getText()
								.toString()
								+ ","
								+ tvConvertedSet.getText().toString();
						sbhistory.append(appendString);
						Log.e("arrayListBsToAd", "SIZE="+Common.arrayListBsToAd.size());
						// An entry is added only if no stored entry, trimmed and compared ignoring
						// case, equals it, so choosing a date that is already listed leaves the
						// list and its order unchanged; an empty list takes the entry directly.
						if(Common.arrayListBsToAd.size()>0){
							boolean yesItis=false;
							for(int i=0;i<Common.arrayListBsToAd.size();i++){
								Log.e("arrayListBsToAd", "Common.arrayListBsToAd.get(i)="+i+"--"+Common.arrayListBsToAd.get(i).trim());
								Log.e("arrayListBsToAd", "sbhistory="+sbhistory.toString());
								if(Common.arrayListBsToAd.get(i).trim().equalsIgnoreCase(sbhistory.toString())){
									yesItis=true;
									Log.e("yesItis", "yesItis");
								}
							}
							if(!yesItis){
								Common.arrayListBsToAd.add(sbhistory.toString());
								Log.e("arrayListBsToAd", "ADD ADD ADD");
							}
						}else{
							Common.arrayListBsToAd.add(sbhistory.toString());
						}
						
						Log.e("arrayListBsToAd", "SIZE Again="+Common.arrayListBsToAd.size());
			}

	}

	/**
	 * this method is to calculate total number of days between two nepali dates
	 * i.e. starting date and date specified by user
	 * 
	 * @param nepYear
	 *            year specified by user
	 * @param nepMonth
	 *            month specified by user
	 * @param nepDay
	 *            day specified by user
	 * @return total number of days between starting date (specified in starting
	 *         above variables) and date specified by user
	 */
	public long calculateDayBetweenTwoNepaliDate(int nepYear,
			int nepMonth, int nepDay) {
		long totalNepDaysCount = 0;
		// Adds all twelve months of each full year from 2000 to nepYear-1, then the months before
		// nepMonth in nepYear, then the days after the 1st; for example, 2001-2-3 is the sum of
		// 2000's months, plus 2001's first month, plus 2. Common.nepaliMap needs a row for every
		// year in that span, read at indexes 1 to 12.
		for (int i = startingNepYear; i < nepYear; ++i) {
			for (int j = 1; j <= 12; ++j) {
				totalNepDaysCount = totalNepDaysCount + Common.nepaliMap.get(i)[j];
			}
		}
		for (int j = startingNepMonth; j < nepMonth; ++j) {
			totalNepDaysCount = totalNepDaysCount + Common.nepaliMap.get(nepYear)[j];
		}
		totalNepDaysCount = totalNepDaysCount + (nepDay - startingNepDay);
		return totalNepDaysCount;
	}

	/**
	 * this method is to calculate equivalent english date for nepali date
	 * specified by user
	 * 
	 * @param totalNepDaysCount
	 *            No. of days between starting date and date specified by user
	 *            (earlier adapted from nepali date)
	 * @return equivalent english date for nepali date specified by user
	 */
	public String calculateEquivalentEnglishDate(long totalNepDaysCount) {
		StringBuilder sb = new StringBuilder("");
		int endDayOfMonth;
		// Starts from AD 1943-4-14 and advances one day per count, taking the month length from
		// the leap or common table of the current year; a count of 0 returns 1943-4-14, and the
		// time taken grows with the count.
		engYear = startingEngYear;
		engMonth = startingEngMonth;
		engDay = startingEngDay;
		while (totalNepDaysCount != 0) {
			if (isLeapYear(engYear)) {
				endDayOfMonth = daysInMonthOfLeapYear[engMonth];
			} else {
				endDayOfMonth = daysInMonth[engMonth];
			}
			++engDay;
			++dayOfWeek;
			// Past the month's last day, the date moves to the 1st of the next month, and past
			// December to January of the next year; for example, 1943-12-31 plus one day gives
			// 1944-1-1.
			if (engDay > endDayOfMonth) {
				++engMonth;
				engDay = 1;
				if (engMonth > 12) {
					++engYear;
					engMonth = 1;
				}
			}
			if (dayOfWeek > 7) {
				dayOfWeek = 1;
			}
			totalNepDaysCount--;
		}
		// The numbers are not zero-padded, so a result reads like 1943-5-1.
		sb.append(engYear + "-" + engMonth + "-" + engDay);
		return sb.toString();
	}

	/**
	 * Gregorian rule: century years are leap years only when divisible by 400, and other years
	 * when divisible by 4; 1900 is a common year, while 1944 and 2000 are leap years.
	 */
	private boolean isLeapYear(int engYear) {

		return (engYear % 100 == 0) ? (engYear % 400 == 0)
				: (engYear % 4 == 0);
	}

}

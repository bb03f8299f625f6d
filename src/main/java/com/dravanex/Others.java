/*
 * Shows the contact page: two text views get an email and a web address turned into links, and a
 * banner ad is added below them. The banner is made anew for each view and destroyed in
 * onDestroyView.
 */
package com.dravanex;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Others extends Fragment {

	String string_emails;
	String string_web;
	Resources res;
	TextView tv_email, tv_head, tv_web;
	private LinearLayout adlinear;
	private AdView adView;
	private final String unitId = "YOUR_AD_UNIT_ID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.others_frag, container, false);

		tv_email = (TextView) view.findViewById(R.id.email_link);
		tv_web = (TextView) view.findViewById(R.id.web_link);
		string_emails = "contact@developer.example";
		string_web = "www.developer.example";
		// The text is parsed as HTML and then scanned by Linkify.ALL, so the email and web text
		// become tappable links that open a mail app or a browser.
		tv_email.setText(Html.fromHtml(string_emails));
		Linkify.addLinks(tv_email, Linkify.ALL);
		tv_web.setText(Html.fromHtml(string_web));
		Linkify.addLinks(tv_web, Linkify.ALL);
		adlinear = ((LinearLayout) view.findViewById(R.id.adLinear));
		// SMART_BANNER sizes the ad to the screen width; the ad is added to the adLinear container
		// before its request is loaded.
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
}

/*
 * Shows one of the two conversion histories kept in Common and lets the user empty it. The "level"
 * extra picks the list: "bstoad" shows Common.arrayListBsToAd under the Nepali header, "adtobs"
 * shows Common.arrayListAdToBs under the English header, and the "title" extra becomes the screen
 * title.
 */
package com.dravanex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class History extends Activity {


	ListView listHistory; 
	BaseAdapter adapter;
	String level;
	String title;
	TextView tvClear;
	LinearLayout ln_nepali, ln_english;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_list);
		listHistory = (ListView) findViewById(R.id.list_history);		
		ln_nepali =(LinearLayout) findViewById(R.id.nepali_top_linear);
		ln_english=(LinearLayout) findViewById(R.id.english_top_linear);
		tvClear =(TextView) findViewById(R.id.tv_clear);	
		level = getIntent().getStringExtra("level");
		title= getIntent().getStringExtra("title");
 		if (level.equalsIgnoreCase("bstoad")) {
			adapter = new MyBaseAdapter(getApplicationContext(),
					Common.arrayListBsToAd);	
			listHistory.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			ln_nepali.setVisibility(View.VISIBLE);
			ln_english.setVisibility(View.GONE);
		}
		if (level.equalsIgnoreCase("adtobs")) {
			adapter = new MyBaseAdapter(getApplicationContext(),
					Common.arrayListAdToBs);	
			listHistory.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			ln_english.setVisibility(View.VISIBLE);
			ln_nepali.setVisibility(View.GONE);
		}
 		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(title);
		tvClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing empties the list chosen by level in Common itself, so the converter
				// pages see the empty history too; notifyDataSetChanged then asks the list view to
				// redraw.
				if (level.equalsIgnoreCase("bstoad")) {
					Common.arrayListBsToAd.clear();
				}
				if (level.equalsIgnoreCase("adtobs")) {
					Common.arrayListAdToBs.clear();
				}
				adapter.notifyDataSetChanged();
			}
		});

	}	

}

/*
 * Turns a list of "picked,converted" strings into ListView rows. It inflates history_row only when
 * the ListView hands in no recycled row, then writes the text on each side of the comma into the
 * row's two TextViews.
 */
package com.dravanex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per history entry "picked,converted": the picked date in the first column, the
 * converted date in the second, under History's header row.
 */
public class MyBaseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's own list, not a copy, so each getView call reads its current entries.
	 */
	private ArrayList<String> list;

	public MyBaseAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// attachToRoot is false because the ListView attaches the returned row itself.
			row = LayoutInflater.from(context).inflate(R.layout.history_row, parent, false);
		}
		// Each entry needs a comma: "2081-Baisakh-1,2024-4-13" gives two sides, while an entry
		// with none gives one side, and reading sides[1] then throws.
		String[] sides = list.get(position).split("\\,");
		((TextView) row.findViewById(R.id.picked_date)).setText(sides[0]);
		((TextView) row.findViewById(R.id.converted_date)).setText(sides[1]);
		return row;
	}
}

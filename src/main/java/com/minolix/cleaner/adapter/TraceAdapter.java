/*
 * Feeds a ListView with ListItem traces; each row shows the name and a checkbox, with the name in
 * black for expanded items and gray otherwise. Each bind stores the position in a TraceHolder and
 * attaches a TraceCheckListener that copies checkbox changes into item.checked. No handler is
 * involved.
 */
package com.minolix.cleaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.model.ListItem;

import java.util.ArrayList;

public final class TraceAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	ArrayList items = null;

	public TraceAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? Integer.valueOf(0) : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = (ListItem) items.get(position);
		TraceHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clean_trace_item, null);
			holder = new TraceHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvTraceName);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbTraceState);
			convertView.setTag(holder);
			holder.checkBox.setTag(holder);
		} else {
			holder = (TraceHolder) convertView.getTag();
		}
		String strName = item.name;
		// Gray is set on every bind before the expanded test, so a recycled row that was black
		// turns gray for an item that is not expanded.
		holder.nameView.setTextColor(Color.GRAY);
		if (item.expanded)
			holder.nameView.setTextColor(Color.BLACK);

		holder.nameView.setText(strName == null ? "" : strName);
		// updating keeps the listener from writing back the state that setChecked restores here.
		holder.updating = true;
		holder.checkBox.setChecked(item.checked);
		holder.updating = false;
		holder.checkBox.setOnCheckedChangeListener(new TraceCheckListener(this));
		holder.position = position;

		return convertView;
	}

}

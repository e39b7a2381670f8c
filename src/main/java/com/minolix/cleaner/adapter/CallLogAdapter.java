/*
 * Feeds a ListView with MessageInfo call entries; each row shows the name, dateText, a checkbox
 * and an icon picked by call type. Each bind records the row's position in a CallLogHolder and
 * attaches a CallLogCheckListener. That listener writes checkbox changes back to the item and
 * sends message 2 to the handler given here when a box is unchecked.
 */
package com.minolix.cleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.model.MessageInfo;

import java.util.List;

/**
 * Rows are MessageInfo call entries: name, dateText, and selected the checked
 * state.
 */
public final class CallLogAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	List items = null;
	Handler handler = null;

	public CallLogAdapter(Context context, List items, Handler handler) {

		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// A null list yields Integer 0 instead of a MessageInfo.
		return items == null ? Integer.valueOf(0) : items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CallLogHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clean_call_log_item, null);
			holder = new CallLogHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvCallName);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tvCallDate);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ivCallType);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbCallLogState);
			convertView.setTag(holder);
			// The checkbox carries the holder as its tag too, so the listener can reach the row's
			// position from the button alone.
			holder.checkBox.setTag(holder);

		} else {
			holder = (CallLogHolder) convertView.getTag();
		}

		MessageInfo item = (MessageInfo) items.get(position);
		String strName = item.name;
		holder.nameView.setText(strName == null ? "" : strName);

		String strDate = item.dateText;
		holder.dateView.setText(strDate == null ? "" : strDate);
		// While updating is true the listener ignores the change, so restoring a recycled box to
		// item.selected neither rewrites the item nor sends message 2.
		holder.updating = true;
		holder.checkBox.setChecked(item.selected);
		holder.updating = false;
		holder.checkBox
				.setOnCheckedChangeListener(new CallLogCheckListener(this));
		// Set after setChecked; the listener returns before reading position while updating is
		// true, so the old row's value is never used.
		holder.position = position;

		// type of the call log
		switch (item.type) {
		case CallLog.Calls.INCOMING_TYPE:
			holder.iconView
					.setImageResource(R.drawable.ic_call_log_header_incoming_call);
			break;

		case CallLog.Calls.OUTGOING_TYPE:
			holder.iconView
					.setImageResource(R.drawable.ic_call_log_header_outgoing_call);
			break;

		case CallLog.Calls.MISSED_TYPE:
			holder.iconView
					.setImageResource(R.drawable.ic_call_log_header_missed_call);
			break;

		// An unknown type shows no icon, not the icon of the recycled row.
		default:
			holder.iconView.setImageDrawable(null);
			break;
		}

		return convertView;
	}
}

/*
 * Feeds a ListView with HistoryInfo messages; each row shows a sender label, the body and a
 * checkbox. Unlike CallLogAdapter, MsgAdapter and TraceAdapter, it attaches one
 * MsgOneCheckListener when a row is inflated and keeps it for the row's lifetime. Each bind then
 * sets the holder's position and puts the holder on the checkbox tag. The listener sends message 3
 * to the given handler when a box is unchecked.
 */
package com.minolix.cleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.model.HistoryInfo;

import java.util.List;

/**
 * Rows are HistoryInfo messages: name is the sender, body the text, and selected the checked
 * state.
 */
public final class MsgOneAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	List items = null;
	Handler handler = null;
	Context context;

	public MsgOneAdapter(Context context, List items, Handler handler) {

		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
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
		MsgOneHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clean_msg_one_item, null);
			holder = new MsgOneHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvMsgOneName);
			holder.bodyView = (TextView) convertView
					.findViewById(R.id.tvMsgOneBody);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbMsgOneState);
			// On a freshly inflated row the checkbox tag is still null during the first
			// setChecked, so the listener returns without acting.
			holder.checkBox.setOnCheckedChangeListener(new MsgOneCheckListener(
					this));
			convertView.setTag(holder);
		} else {
			holder = (MsgOneHolder) convertView.getTag();
		}

		HistoryInfo item = (HistoryInfo) items.get(position);
		String strName;

		// An inbox message shows the name followed by " : ". Any other type shows the msg_me
		// string.
		if (((HistoryInfo) items.get(position)).type == Telephony.Sms.MESSAGE_TYPE_INBOX) {
			strName = ((HistoryInfo) items.get(position)).name + " : ";
		} else {
			strName = context.getResources().getString(R.string.msg_me);
		}
		holder.nameView.setText(strName == null ? "" : strName);

		String strBody = ((HistoryInfo) items.get(position)).body;
		holder.bodyView.setText(strBody == null ? "" : strBody);

		// updating hides this setChecked from the listener on recycled rows, where the tag already
		// holds this holder.
		holder.updating = true;
		holder.checkBox.setChecked(item.selected);
		holder.updating = false;
		holder.position = position;
		// Tagging on each bind is what lets the listener find a holder on new rows; recycled rows
		// get the same holder again.
		holder.checkBox.setTag(holder);
		return convertView;
	}

}

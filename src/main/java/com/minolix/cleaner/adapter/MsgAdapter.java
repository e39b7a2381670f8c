/*
 * Feeds a ListView with FileInfo sessions; each row shows the name, the messageCount in
 * parentheses and a checkbox. Each bind stores the position in a MsgHolder and attaches a
 * MsgCheckListener. That listener copies checkbox changes into the item and sends message 3 to the
 * given handler when a box is unchecked.
 */
package com.minolix.cleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.model.FileInfo;

import java.util.List;

/**
 * Rows are FileInfo sessions: name, messageCount, and selected the checked
 * state.
 */
public final class MsgAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	List items = null;
	Handler handler = null;

	public MsgAdapter(Context context, List items, Handler handler) {
		this.items = items;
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
		MsgHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clean_msg_item, null);
			holder = new MsgHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvMsgName);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tvMsgCount);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ivMsgIcon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbMsgState);
			convertView.setTag(holder);
			// The checkbox's tag is the holder, which the listener uses to find the row's
			// position.
			holder.checkBox.setTag(holder);
		} else {
			holder = (MsgHolder) convertView.getTag();
		}

		FileInfo item = (FileInfo) items.get(position);
		String strName = item.name;
		holder.nameView.setText(strName == null ? "" : strName);

		long strCount = item.messageCount;
		// A messageCount of 5 shows as "( 5 )".
		holder.countView.setText("( " + strCount + " )");
		// updating makes the listener skip the change that setChecked causes here, so binding
		// neither rewrites the item nor sends message 3.
		holder.updating = true;
		holder.checkBox.setChecked(item.selected);
		holder.updating = false;
		holder.checkBox.setOnCheckedChangeListener(new MsgCheckListener(this));
		// position changes only after setChecked, and the listener does not read it while updating
		// is true.
		holder.position = position;
		return convertView;
	}

}

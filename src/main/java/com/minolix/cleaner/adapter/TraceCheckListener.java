package com.minolix.cleaner.adapter;

import android.widget.CompoundButton;

import com.minolix.cleaner.model.ListItem;

final class TraceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TraceAdapter adapter;

	TraceCheckListener(TraceAdapter arg0) {
		adapter = arg0;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean ischecked) {
		TraceHolder holder = (TraceHolder) arg0.getTag();
		if (holder != null && holder.updating == false) {
			// Writes straight into the list. No handler message is sent for any change.
			int pos = holder.position;
			((ListItem) adapter.items.get(pos)).checked = ischecked;
		}
	}
}

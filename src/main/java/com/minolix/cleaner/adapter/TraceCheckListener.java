/*
 * Copies a trace checkbox's change into the ListItem at the holder's position and skips changes
 * made while getView binds the row. It sends no handler message.
 */
package com.minolix.cleaner.adapter;

import android.widget.CompoundButton;

import com.minolix.cleaner.model.ListItem;

final class TraceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TraceAdapter adapter;

	TraceCheckListener(TraceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		TraceHolder holder = (TraceHolder) button.getTag();
		if (holder != null && holder.updating == false) {
			int pos = holder.position;
			((ListItem) adapter.items.get(pos)).checked = isChecked;
		}
	}
}

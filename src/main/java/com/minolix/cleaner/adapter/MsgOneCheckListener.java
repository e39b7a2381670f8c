/*
 * Copies a message checkbox's change into the HistoryInfo at the holder's position. Unchecking
 * also sends message 3, which MsgOneHandler handles by clearing select-all.
 */
package com.minolix.cleaner.adapter;

import android.widget.CompoundButton;

import com.minolix.cleaner.model.HistoryInfo;

final class MsgOneCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MsgOneAdapter adapter;

	MsgOneCheckListener(MsgOneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		MsgOneHolder holder = (MsgOneHolder) button.getTag();
		// A null tag on a just-inflated row, or a change made during binding, is ignored.
		if (holder != null && holder.updating == false) {
			int pos = holder.position;
			try {
				((HistoryInfo) adapter.items.get(pos)).selected = isChecked;
			} catch (Exception e) {
				// the list has shrunk below this row, which now stands for no item
				return;
			}
			if (isChecked == false) {
				adapter.handler.sendEmptyMessage(3);
			}
		}
	}
}

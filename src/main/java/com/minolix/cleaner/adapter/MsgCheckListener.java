/*
 * Copies a session checkbox's change into the FileInfo at the holder's position. Unchecking also
 * sends message 3 to the adapter's handler; checking sends nothing.
 */
package com.minolix.cleaner.adapter;

import android.widget.CompoundButton;

import com.minolix.cleaner.model.FileInfo;

final class MsgCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MsgAdapter adapter;

	MsgCheckListener(MsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		MsgHolder holder = (MsgHolder) button.getTag();
		// Changes made while getView binds the row are skipped entirely.
		if (holder != null && holder.updating == false) {
			int pos = holder.position;
			try {
				((FileInfo) adapter.items.get(pos)).selected = isChecked;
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

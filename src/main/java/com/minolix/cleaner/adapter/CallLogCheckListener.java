/*
 * Writes a call-log checkbox change into the MessageInfo at the holder's position and, only when a
 * box is unchecked, sends message 2 to the adapter's handler.
 */
package com.minolix.cleaner.adapter;

import android.widget.CompoundButton;

import com.minolix.cleaner.model.MessageInfo;

final class CallLogCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CallLogAdapter adapter;

	CallLogCheckListener(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CallLogHolder holder = (CallLogHolder) button.getTag();
		// A missing tag, or a change made by getView while it binds the row, leaves the item
		// unchanged and sends nothing.
		if (holder != null && holder.updating == false) {
			int pos = holder.position;
			try {
				((MessageInfo) adapter.items.get(pos)).selected = isChecked;
			} catch (Exception e) {
				// the list has shrunk below this row, which now stands for no item
				return;
			}
			if (isChecked == false) {
				adapter.handler.sendEmptyMessage(2);
			}
		}
	}
}

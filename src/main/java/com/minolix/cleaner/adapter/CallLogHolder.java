/*
 * Caches one call-log row's views, along with its bound position and the updating flag that tells
 * CallLogCheckListener a change comes from getView.
 */
package com.minolix.cleaner.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLogHolder {
	final CallLogAdapter owner;
	public TextView nameView;
	public TextView dateView;
	public int position;
	public CheckBox checkBox;
	public ImageView iconView;
	public boolean updating;

	CallLogHolder(CallLogAdapter adapter) {
		owner = adapter;
		updating = false;
	}
}

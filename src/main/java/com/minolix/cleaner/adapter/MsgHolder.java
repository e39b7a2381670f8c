/*
 * Caches one session row's views, its bound position and the updating flag, which starts false as
 * a Java field default.
 */
package com.minolix.cleaner.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class MsgHolder {
	final MsgAdapter owner;
	public TextView nameView;
	public TextView countView;
	public int position;
	public CheckBox checkBox;
	public ImageView iconView;
	public boolean updating;

	MsgHolder(MsgAdapter adapter) {
		owner = adapter;
	}
}

/*
 * Caches one message row's name, body and checkbox views, along with the bound position and the
 * updating flag read by MsgOneCheckListener.
 */
package com.minolix.cleaner.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class MsgOneHolder {
	final MsgOneAdapter owner;
	public TextView nameView;
	public TextView bodyView;
	public int position;
	public CheckBox checkBox;
	public boolean updating;

	MsgOneHolder(MsgOneAdapter adapter) {
		owner = adapter;
		updating = false;
	}
}

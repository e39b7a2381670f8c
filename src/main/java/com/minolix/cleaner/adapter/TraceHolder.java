/*
 * Caches one trace row's name and checkbox views, along with the bound position and the updating
 * flag read by TraceCheckListener.
 */
package com.minolix.cleaner.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class TraceHolder {
	final TraceAdapter owner;
	public TextView nameView;
	public int position;
	public CheckBox checkBox;
	public boolean updating;

	TraceHolder(TraceAdapter adapter) {

		owner = adapter;
		updating = false;
	}
}

/*
 * Keeps one ApkCacheAdapter row's name, size and icon views so that a recycled row is refilled
 * without new lookups.
 */
package com.minolix.cleaner.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ApkViewHolder {
	final ApkCacheAdapter owner;
	public TextView nameView;
	public TextView sizeView;
	public ImageView iconView;

	ApkViewHolder(ApkCacheAdapter adapter) {
		owner = adapter;
	}

}

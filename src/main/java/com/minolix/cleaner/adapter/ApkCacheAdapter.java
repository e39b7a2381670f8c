/*
 * Feeds a ListView with AppInfo rows and reuses row views. getView inflates clean_cache_item only
 * when no recycled view is offered. It keeps the row's icon, name and size views in an
 * ApkViewHolder stored as the view's tag, then refills them from the item at each position. The
 * list is kept by reference, so later getCount and getView calls see changes the caller makes to
 * it.
 */
package com.minolix.cleaner.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.model.AppInfo;

import java.util.ArrayList;

/**
 * Lists AppInfo rows. The size column shows cacheSize.
 */
public final class ApkCacheAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList items = null;

	public ApkCacheAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// With a null list this returns Integer 0 rather than an AppInfo, so callers that cast the
		// result cannot rely on its type.
		return items == null ? Integer.valueOf(0) : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ApkViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clean_cache_item, null);
			holder = new ApkViewHolder(this);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ivAPKIcon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvAPKName);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tvAPKCacheSize);

			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so none of the findViewById lookups are
			// repeated.
			holder = (ApkViewHolder) convertView.getTag();
		}

		AppInfo item = (AppInfo) items.get(position);
		String strName = item.label;
		holder.nameView.setText(strName == null ? "" : strName);

		String strSize = item.cacheSize;
		holder.sizeView.setText(strSize == null ? "" : strSize);

		Drawable icon = item.icon;
		// When this item has no icon, the row shows none, not a recycled row's icon.
		if (icon != null) {
			holder.iconView.setImageDrawable(icon);
		} else {
			holder.iconView.setImageDrawable(null);
		}
		return convertView;
	}

}

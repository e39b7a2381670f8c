/*
 * Mutable data holder with public fields and no behaviour; callers set and read each field
 * directly.
 */
package com.minolix.cleaner.model;

import android.graphics.drawable.Drawable;

public final class AppInfo {
	public String packageName;
	public String cacheSize;
    public String installPath;
	public Drawable icon;
	public String label;
}

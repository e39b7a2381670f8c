/*
 * Runs the one-click clean scan in the background for QuickCleanerActivity. It records the
 * installed package count and asks the package manager for each package's size info. Each request
 * gets its own PackageCacheObserver, which reports back asynchronously. Afterwards it deletes two
 * suggestion content URIs. onPreExecute zeroes the counter and the total first, since the
 * observers add to them.
 */
package com.minolix.cleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.minolix.cleaner.util.CleanerUtils;

import java.lang.reflect.Method;
import java.util.List;

final class CleanTask extends AsyncTask<Object, Object, Object> {

	final QuickCleanerActivity activity;
	
	CleanTask(QuickCleanerActivity quickCleanerActivity) {
		activity = quickCleanerActivity;
	}
	
	protected final Object doInBackground(Object... v) {
		List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(
			PackageManager.GET_PROVIDERS);
		// Set before any request is made, so every observer divides by the final count.
		activity.totalPackageCount = installedPackages.size();
		for (PackageInfo info : installedPackages) {
			PackageManager manager = activity.getPackageManager();
			// Any exception for one package is swallowed, and the loop continues with the next.
			try
			{
				// getPackageSizeInfo is hidden, so it is called by reflection
				Class<?>[] types = new Class<?>[] { String.class, IPackageStatsObserver.class };
				Method method = manager.getClass().getMethod("getPackageSizeInfo", types);
				method.invoke(manager, info.packageName, new PackageCacheObserver(activity, info));
			}
			catch (Exception ex)
			{
			}
		}
		CleanerUtils.deleteByUri(activity, CleanTrace.vendingSuggestionsUri);
		CleanerUtils.deleteByUri(activity, CleanTrace.talkSuggestionsUri);
		return null;
	}
	
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.scannedCount = 0;
		activity.cacheTotal = 0;
	}
}

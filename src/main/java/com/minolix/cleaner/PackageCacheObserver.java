/*
 * Per-package size callback for the one-click clean. Under the activity's lock it counts the
 * package, posts the new percent as message 1 and adds any cache size to cacheTotal. It posts
 * message 0 once every package has reported.
 */
package com.minolix.cleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Message;

final class PackageCacheObserver extends IPackageStatsObserver.Stub {

	final QuickCleanerActivity activity;
	PackageInfo packageInfo;
	
	public PackageCacheObserver(QuickCleanerActivity quickCleanerActivity,
			PackageInfo info) {
		activity = quickCleanerActivity;
		packageInfo = info;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// Callbacks come on several binder threads: one at a time counts, adds and finds the last.
		synchronized (activity) {
			activity.incrementScanned();
			// Integer percent: 7 of 40 packages gives 700/40 = 17.
			activity.percent = activity.scannedCount * 100
					/ activity.totalPackageCount;
			Message msg = new Message();
			msg.obj = activity.percent;
			msg.what = 1;
			activity.handler.sendMessage(msg);
			long cacheSize = pStats.cacheSize;
		
			if (cacheSize != 0) {
				activity.cacheTotal += cacheSize;
			}
			if (activity.scannedCount == activity.totalPackageCount) {
				activity.handler
						.sendEmptyMessage(0);
			}
		}
	}
}

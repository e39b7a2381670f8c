/*
 * Receives one package's size statistics from the package manager and folds them into the shared
 * CleanCache scan state. Every callback records the package as scanned and reports progress. A
 * package with a nonzero cache size becomes an AppInfo row and adds to the running total. The
 * callback whose count reaches apkCount posts message 1 to the cache handler, which ends the scan.
 */
package com.minolix.cleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.minolix.cleaner.model.AppInfo;
import com.minolix.cleaner.util.CleanerUtils;

final class CacheStatsObserver extends IPackageStatsObserver.Stub {

	final CleanCache cache;
	PackageInfo packageInfo;
	
	public CacheStatsObserver(CleanCache cleanCache, PackageInfo info) {
		cache = cleanCache;
		packageInfo = info;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// Callbacks come on several binder threads: one at a time counts, adds and finds the last.
		synchronized (cache) {
			PackageManager pm = cache.getPackageManager();
			cache.incrementScanned();
			cache.scanningName = packageInfo.applicationInfo.loadLabel(pm).toString();
			cache.sendScanProgress("" + cache.scannedCount, cache.scanningName);
			long cacheSize = pStats.cacheSize;
			// Zero-cache packages count toward progress but are never listed or added to the
			// total.
			if (cacheSize != 0) {
				AppInfo app = new AppInfo();
				app.installPath = packageInfo.applicationInfo.packageName;
				app.icon = packageInfo.applicationInfo.loadIcon(pm);
				app.label = packageInfo.applicationInfo.loadLabel(pm).toString();
				app.packageName = packageInfo.applicationInfo.packageName;
				app.cacheSize = CleanerUtils.formatFileSize(cacheSize);
				cache.cacheApps.add(app);
				cache.cacheTotal += cacheSize;
			}
			// Equality rather than a range check, so only the callback that brings the count
			// exactly to apkCount sends the finish message.
			if (cache.scannedCount == cache.apkCount) {
				cache.handler.sendEmptyMessage(1);
			}
		}
	}
}

package com.minolix.cleaner;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minolix.cleaner.adapter.ApkCacheAdapter;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CircleProgress;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the cache of every installed app and frees them all with one click.
 */
public class CleanCache extends Activity implements View.OnClickListener {

	// apps with a cache, as AppInfo rows
	ArrayList cacheApps = new ArrayList();

	// bytes of cache summed over cacheApps
	long cacheTotal = 0;

	// number of installed packages to scan
	int apkCount = 0;

	// number of packages scanned so far
	int scannedCount = 0;

	// label of the package scanned last
	String scanningName = null;

	// handler that updates the views
	Handler handler = new CleanCacheHandler(this);

	// one click clean button
	LinearLayout cleanButton = null;

	// text of the clean button
	TextView scanButtonText = null;

	// loading animation
	ImageView loadingImage = null;

	// scanned number, then the number of apps with a cache
	TextView scanNumText = null;

	// app being scanned, then the total cache size
	TextView scanInfoText = null;

	// scan percent progress
	CircleProgress percentProgress = null;

	// display apps with a cache
	ListView listView = null;

	// ask each installed package's stats, CacheStatsObserver gets the answers
	final void scanCache() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		// This must be set before any callback compares scannedCount with it.
		apkCount = installedPackages.size();
		for (PackageInfo info : installedPackages) {
			try {
				// getPackageSizeInfo is hidden, so it is called by reflection
				Method method = pm.getClass().getMethod("getPackageSizeInfo",
						String.class, IPackageStatsObserver.class);
				method.invoke(pm, info.packageName, new CacheStatsObserver(this, info));
			} catch (Exception ex) {
			}
		}
	}

	synchronized final void incrementScanned() {
		scannedCount += 1;
	}

	// what 0 of CleanCacheHandler: the scanned count, the app name and an Integer percent
	final void sendScanProgress(String num, String name) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("scaned_num", num);
		data.putString("scaning_name", name);
		msg.what = 0;
		msg.obj = Integer.parseInt(num) * 100 / apkCount;
		msg.setData(data);
		handler.sendMessage(msg);
	}

	final void setScanPercent(int percent) {
		percentProgress.setProgress(percent);
		percentProgress.setText(percent + "%");
	}

	// the loading view stands in for the list while the scan runs
	final void startScanAnimation() {
		findViewById(R.id.rlLoading).setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	// the scan is over: the list is bound to what it found
	final void stopScanAnimation() {
		listView.setAdapter(new ApkCacheAdapter(this, cacheApps));
	}

	// nothing to clean: the button says so and stays disabled
	final void onNoCacheFound() {
		CleanerUtils.setCleanButtonState(cleanButton, false);
		scanButtonText.setText(R.string.cache_none);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llOneClean:
			// The system frees every app's cache at once, so the list empties.
			CleanerUtils.freeStorageAndNotify(this);
			Toast.makeText(this, getResources().getString(R.string.cache_cleaned)
					+ " " + CleanerUtils.formatFileSize(cacheTotal),
					Toast.LENGTH_SHORT).show();
			cacheApps = new ArrayList();
			cacheTotal = 0;
			handler.sendEmptyMessage(1);
			break;
		case R.id.llCacheBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_cache);
		listView = (ListView) findViewById(R.id.lvAllAPK);
		cleanButton = (LinearLayout) findViewById(R.id.llOneClean);
		scanButtonText = (TextView) findViewById(R.id.tvScan);
		loadingImage = (ImageView) findViewById(R.id.ivLoading);
		scanNumText = (TextView) findViewById(R.id.tvCacheScanNum);
		scanInfoText = (TextView) findViewById(R.id.tvCacheScanInfo);
		percentProgress = (CircleProgress) findViewById(R.id.cpPercent);
		cleanButton.setOnClickListener(this);
		findViewById(R.id.llCacheBack).setOnClickListener(this);
		// The scan runs once per creation.
		new CleanCacheScanTask(this).execute(new Object[] { null });
	}
}

/*
 * Updates the CleanCache screen on the main thread. Message 0 shows scan progress: obj is an
 * Integer percent, and the data bundle holds scaned_num and scaning_name, each shown after its
 * label. Message 1 marks the scan finished. It stops the animations, swaps the loading panel for
 * the app list, re-enables the clean button and resets progress. It then shows the app count and
 * the formatted total cache size, and calls onNoCacheFound when no app has cache.
 */
package com.minolix.cleaner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minolix.cleaner.util.CleanerUtils;

final class CleanCacheHandler extends Handler {

	final CleanCache cache;
	
	CleanCacheHandler(CleanCache cleanCache) {
		cache = cleanCache;
	}
	
	/**
	 * Builds "a b", for example a label and a count, as a StringBuffer, which setText accepts as a
	 * CharSequence.
	 */
	private static StringBuffer joinWithSpace(String a, String b) {
		return new StringBuffer().append(a).append(" ").append(b);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle b = msg.getData();
			String scanedNum = b.getString("scaned_num");
			String scaningName = b.getString("scaning_name");
			String cacheScanNum = cache.getResources().getString(R.string.cache_scan_num);
			String scaningStr = cache.getResources().getString(R.string.scaning2);
			int percent = (Integer)msg.obj;
			cache.setScanPercent(percent);
			cache.scanNumText.setText(joinWithSpace(cacheScanNum, scanedNum));
			cache.scanInfoText.setText(joinWithSpace(scaningStr, scaningName));
			break;
		case 1:
			cache.stopScanAnimation();
			cache.loadingImage.clearAnimation();
			cache.findViewById(R.id.rlLoading).setVisibility(View.GONE);
			cache.findViewById(R.id.lvAllAPK).setVisibility(View.VISIBLE);
			CleanerUtils.setCleanButtonState(cache.cleanButton, true);
			cache.scanButtonText.setText(R.string.one_click);
			cache.setScanPercent(0);
			String cacheNumStr = cache.getResources().getString(R.string.cache_apk_num);
			cache.scanNumText.setText(cacheNumStr +" "+cache.cacheApps.size());
			String cacheSizeStr = cache.getResources().getString(R.string.cache_size);
			cache.scanInfoText.setText(cacheSizeStr +" "+CleanerUtils.formatFileSize(cache.cacheTotal));

			if (cache.cacheApps.size() == 0) {
				cache.onNoCacheFound();
			}
			break;
		}
	}	
}

/*
 * Runs CleanCache.scanCache off the UI thread. Before that, onPreExecute disables the clean
 * button, switches the label to scanning, starts both animations and zeroes cacheTotal.
 */
package com.minolix.cleaner;

import android.os.AsyncTask;

import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.util.RoundAnimation;

final class CleanCacheScanTask extends AsyncTask<Object, Object, Object> {

	final CleanCache cache;
	
	CleanCacheScanTask(CleanCache cleanCache) {
		cache = cleanCache;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		cache.scanCache();
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		CleanerUtils.setCleanButtonState(cache.cleanButton, false);
		cache.scanButtonText.setText(R.string.scaning);
		cache.loadingImage.startAnimation(new RoundAnimation());
		cache.startScanAnimation();
		// Reset before scanning so observer callbacks add to a fresh total.
		cache.cacheTotal = 0;
	}

}

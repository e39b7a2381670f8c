/*
 * Scans traces for CleanTrace off the UI thread. onPreExecute spins the loading layout, hides the
 * list, disables the clean button and records in hasClipTrace whether the clipboard holds text.
 * doInBackground runs scanTraces. onPostExecute, only while the screen is resumed, stops the
 * animation, swaps the loading layout for the list and calls showTraces.
 */
package com.minolix.cleaner;

import android.os.AsyncTask;
import android.view.View;

import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.util.RoundAnimation;

final class TraceScanTask extends AsyncTask {
	final CleanTrace trace;

	TraceScanTask(CleanTrace traceParent) {
		trace = traceParent;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CleanTrace.scanTraces(trace);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (trace.resumed) {
			trace.loadingLayout.clearAnimation();
			trace.scanText.setText(R.string.one_click);
			trace.loadingLayout.setVisibility(View.GONE);
			trace.listView.setVisibility(View.VISIBLE);
			CleanTrace.showTraces(trace);
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		trace.loadingLayout.setVisibility(View.VISIBLE);
		trace.scanText.setText(R.string.scaning);
		trace.loadingLayout.startAnimation(new RoundAnimation());
		trace.listView.setVisibility(View.GONE);
		CleanerUtils.setCleanButtonState(trace.oneCleanButton, false);
		trace.hasClipTrace = CleanerUtils.hasClipboardText(trace);

	}

}

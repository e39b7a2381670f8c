/*
 * Loads message sessions for CleanMsg off the UI thread. onPreExecute first clears select-all and
 * the message count, then swaps the list for a spinning loading view, shows the scanning text and
 * disables the clean button. doInBackground fills cleanMsg.sessions. onPostExecute shows them,
 * sends handler message 0 and re-enables the button.
 */
package com.minolix.cleaner;

import android.os.AsyncTask;
import android.view.View;

import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.util.RoundAnimation;

final class MsgScanTask extends AsyncTask {
	final CleanMsg cleanMsg;

	MsgScanTask(CleanMsg msg) {
		cleanMsg = msg;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		cleanMsg.sessions = cleanMsg.loadSessions(cleanMsg);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		CleanMsg.debugLog();

		// Skipped when the screen was paused during the scan, which leaves the loading view up.
		if (cleanMsg.resumed) {
			CleanMsg.showSessions(cleanMsg);
			cleanMsg.handler.sendEmptyMessage(0);
			CleanerUtils.setCleanButtonState(
					cleanMsg.oneCleanButton, true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		CleanMsg.resetSelectAll(cleanMsg);

		CleanMsg.resetMessageCount(cleanMsg);

		cleanMsg.findViewById(R.id.lvMsg).setVisibility(View.GONE);
		cleanMsg.findViewById(R.id.rlLoading).setVisibility(View.VISIBLE);

		cleanMsg.scanText.setText(R.string.scaning);
		cleanMsg.loadingImage
				.startAnimation(new RoundAnimation());
		CleanerUtils.setCleanButtonState(
				cleanMsg.oneCleanButton, false);
	}

}

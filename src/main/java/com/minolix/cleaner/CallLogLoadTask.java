/*
 * Loads call logs off the UI thread for CleanCallLog. onPreExecute shows the spinning loading
 * image, hides the list and disables the select-all, delete and clean buttons, and doInBackground
 * fills callLogs. onPostExecute binds them only when hasCallLogs is set, then posts message 0 with
 * percent 0 to the handler and makes select-all and delete clickable again.
 */
package com.minolix.cleaner;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.util.RoundAnimation;

final class CallLogLoadTask extends AsyncTask<Object, Object, Object> {

	final CleanCallLog activity;
	
	CallLogLoadTask(CleanCallLog cleanCallLog) {
		activity = cleanCallLog;
	}
	
	@Override
	protected final Object doInBackground(Object ... v) {
		activity.callLogs = activity.loadCallLogs(activity);
		return null;
	}

	@Override
	protected final void onPostExecute(Object r) {
		super.onPostExecute(r);
		// With no call logs, the select-all and delete controls stay unclickable.
		if (activity.hasCallLogs) {
			activity.bindCallLogs();
			Message msg = new Message();
			msg.obj = 0;
			msg.what = 0;
			activity.handler.sendMessage(msg);
			activity.selectAllBox.setClickable(true);
			activity.deleteButton.setClickable(true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
        activity.loadingImage.setVisibility(View.VISIBLE);
        activity.loadingImage.startAnimation(new RoundAnimation());
        activity.listView.setVisibility(View.GONE);
        activity.selectAllBox.setClickable(false);
        activity.deleteButton.setClickable(false);
        CleanerUtils.setCleanButtonState(activity.cleanButton, false);
	}
	
}

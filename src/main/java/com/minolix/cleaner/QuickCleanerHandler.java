/*
 * Main-thread handler for the one-click clean. Message 1 carries an Integer percent for the
 * progress ring. Message 0 ends the clean: it frees storage, stores today's date as yyyy-MM-dd and
 * the formatted cacheTotal in the last_clean preferences, and shows both.
 */
package com.minolix.cleaner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.minolix.cleaner.util.CleanerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class QuickCleanerHandler extends Handler {

	final QuickCleanerActivity activity;

	QuickCleanerHandler(QuickCleanerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			activity.updateProgress((Integer)msg.obj);
			break;
		case 0:
			CleanerUtils.freeStorageAndNotify(activity);
			String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String cacheSize = CleanerUtils.formatFileSize(activity.cacheTotal);
			SharedPreferences prefs = activity.getSharedPreferences("last_clean", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("last_clean_time", currentDate);
			editor.putString("last_clean_size", cacheSize);
			// commit writes synchronously, so the values are saved before the screen updates.
			editor.commit();
			activity.showLastClean(currentDate, CleanerUtils.formatFileSize(activity.cacheTotal));
			break;
		}
	}
}

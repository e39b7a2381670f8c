/*
 * Tracks download progress on the UI thread. Each message recomputes the percentage from the
 * counters ApkDownloadThread writes and reposts itself every 100 ms, until downloadedBytes equals
 * totalBytes and the dialog is dismissed.
 */
package com.minolix.cleaner.util;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler
{
	private final AppUpdater updater;

	DownloadProgressHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (updater.downloadedBytes == updater.totalBytes)
        {
            updater.downloadDialog.dismiss();
        }
        else
        {
            // For example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
            long percent = (updater.downloadedBytes * 100) / updater.totalBytes ;
            updater.downloadDialog.setProgress((int) percent);
            updater.progressHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
   
}

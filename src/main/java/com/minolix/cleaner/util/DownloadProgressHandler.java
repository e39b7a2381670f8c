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
            long pstage = (updater.downloadedBytes * 100) / updater.totalBytes ;
            updater.downloadDialog.setProgress((int) pstage);
            updater.progressHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
   
}

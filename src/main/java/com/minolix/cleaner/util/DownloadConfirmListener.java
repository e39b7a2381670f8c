/*
 * Handles the confirm button of the update dialog. It first calls CleanerUtils.openMarket, and
 * only when that returns false does it build the download progress dialog with translated texts,
 * clear cancelled, attach CancelDownloadListener and start the direct download of downloadUrl.
 */
package com.minolix.cleaner.util;

import android.content.DialogInterface;

import com.minolix.cleaner.R;
import com.minolix.cleaner.util.dialogs.LoadingProgressDialog;

final class DownloadConfirmListener implements DialogInterface.OnClickListener{
	private final AppUpdater updater;

	DownloadConfirmListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(!CleanerUtils.openMarket(AppUpdater.appContext))
        {
        	
        	// The dialog has to exist before downloadApk, which shows it. DownloadProgressHandler
        	// and InstallTask then use it.
        	updater.downloadDialog = new LoadingProgressDialog(AppUpdater.appContext);
            updater.downloadDialog.setTitleText( AppUpdater.resolveString("update_downloading",R.string.update_downloading));
            updater.downloadDialog.setTopMessage( AppUpdater.resolveString("update_waiting",R.string.update_waiting));
            updater.downloadDialog.setBottomMessage("");
            updater.downloadDialog.setProgress(0);
            // This clears the flag so that a cancel from an earlier download does not stop this
            // one at its first chunk.
            updater.cancelled = false;
            updater.downloadDialog.setCancelButton( AppUpdater.resolveString("fm_cancel",R.string.cancel), new CancelDownloadListener(updater));
            updater.downloadApk(updater.downloadUrl);
            
        }
    }
}

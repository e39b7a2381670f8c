/*
 * Handles the cancel button of the download dialog: it closes the dialog and raises the flag that
 * ApkDownloadThread checks after each chunk.
 */
package com.minolix.cleaner.util;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	private final AppUpdater updater;

	CancelDownloadListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		updater.cancelled = true;
	}


}

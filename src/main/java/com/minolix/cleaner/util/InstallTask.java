/*
 * Runs on the UI thread after the download finishes: it closes the download dialog and starts the
 * package installer for the saved APK.
 */
package com.minolix.cleaner.util;

 final class InstallTask implements Runnable
{
	private final AppUpdater updater;

	InstallTask(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void run()
    {
        updater.downloadDialog.cancel();
        updater.installApk();
    }
}

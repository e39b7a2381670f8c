/*
 * Confirm handler for the exit dialog shown on Back; finishing the activity leads to onDestroy,
 * which also ends the process.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final QuickCleanerActivity activity;
	
	ExitConfirmListener(QuickCleanerActivity quickCleanerActivity) {
		activity = quickCleanerActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

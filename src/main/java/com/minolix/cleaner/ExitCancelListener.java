/*
 * Cancel handler for the exit confirmation dialog; its empty onClick leaves the activity running
 * while the dialog closes.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	final QuickCleanerActivity activity;
	
	ExitCancelListener(QuickCleanerActivity quickCleanerActivity) {
		activity = quickCleanerActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Dialog click handler for CleanCallLog with an empty onClick, so pressing its button only
 * triggers the dialog's own default behaviour.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class CallLogCancelListener implements DialogInterface.OnClickListener {

	final CleanCallLog activity;
	
	CallLogCancelListener(CleanCallLog cleanCallLog) {
		activity = cleanCallLog;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
	}
}

/*
 * On a dialog click, starts a new background thread running CallLogDeleteRunnable, so call-log
 * deletion stays off the UI thread.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class CallLogDeleteConfirmListener implements DialogInterface.OnClickListener {

	final CleanCallLog activity;
	
	CallLogDeleteConfirmListener(CleanCallLog cleanCallLog) {
		activity = cleanCallLog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
	    new Thread(new CallLogDeleteRunnable(this)).start();
	}
}

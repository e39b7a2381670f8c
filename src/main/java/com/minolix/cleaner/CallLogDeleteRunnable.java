/*
 * Deletes call logs for the activity's selectedPosition, which is read when the thread runs rather
 * than when the dialog was confirmed.
 */
package com.minolix.cleaner;

final class CallLogDeleteRunnable implements Runnable {

	final CallLogDeleteConfirmListener listener;
	
	CallLogDeleteRunnable(CallLogDeleteConfirmListener callLogDeleteConfirmListener) {
		listener = callLogDeleteConfirmListener;
	}
	
	@Override
	public final void run() {
		listener.activity.deleteCallLogs(listener.activity.selectedPosition);
	}
}

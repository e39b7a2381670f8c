/*
 * Computes scanned*100/total sessions, so 5 of 20 gives 25, and applies it; totalSessionCount must
 * be nonzero.
 */
package com.minolix.cleaner;

final class MsgProgressRunnable implements Runnable {

	final CleanMsg activity;
	
	MsgProgressRunnable(CleanMsg cleanMsg) {
		activity = cleanMsg;
	}
	
	@Override
	public void run() {
        int progress = activity.scannedSessionCount*100/activity.totalSessionCount;
        CleanMsg.setProgressPercent(activity, progress);
	}

}

/*
 * Runnable that hands a position captured at construction to CleanCallLog.updatePosition when run.
 */
package com.minolix.cleaner;

final class CallLogPositionRunnable implements Runnable {

	final CleanCallLog activity;
	private final int position;
	
	CallLogPositionRunnable(CleanCallLog cleanCallLog, int p) {
		activity = cleanCallLog;
		position = p;
	}
	
	@Override
	public final void run() {
		activity.updatePosition(position);
	}
}

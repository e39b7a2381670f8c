/*
 * Holds a progress value fixed at construction and applies it with CleanMsgOne.setProgressPercent
 * each time it runs.
 */
package com.minolix.cleaner;

final class PositionUpdateRunnable implements Runnable {
	final CleanMsgOne msgOne;
	private final int position;

	PositionUpdateRunnable(CleanMsgOne msg, int pos) {
		msgOne = msg;
		position = pos;
	}

	@Override
	public final void run() {
		CleanMsgOne.setProgressPercent(msgOne, position);
	}
}

/*
 * Runs CleanMsg.deleteSelectedSessions on the listener's CleanMsg; MsgConfirmListener starts it on
 * a new Thread.
 */
package com.minolix.cleaner;

final class MsgClearRunnable implements Runnable {
	final MsgConfirmListener listener;

	MsgClearRunnable(MsgConfirmListener msgConfirmListener) {
		listener = msgConfirmListener;
	}

	@Override
	public final void run() {
		CleanMsg.deleteSelectedSessions(listener.cleanMsg);
	}
}

package com.minolix.cleaner;

final class MsgOneClearRunnable implements Runnable {
	final MsgOneConfirmListener listener;

	MsgOneClearRunnable(MsgOneConfirmListener msgOneConfirmListener) {
		listener = msgOneConfirmListener;
	}

	@Override
	public final void run() {
		// Runs on the worker thread. Handler message 1 later shows this deletedCount.
		listener.msgOne.deletedCount = CleanMsgOne
				.deleteSelectedMessages(listener.msgOne);
	}
}

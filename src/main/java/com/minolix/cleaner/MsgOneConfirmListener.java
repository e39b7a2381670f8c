/*
 * On a dialog button click, starts a new Thread running MsgOneClearRunnable, which stores the
 * count from deleteSelectedMessages in msgOne.deletedCount.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class MsgOneConfirmListener implements DialogInterface.OnClickListener {
	final CleanMsgOne msgOne;

	MsgOneConfirmListener(CleanMsgOne msg) {
		msgOne = msg;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		new Thread(new MsgOneClearRunnable(this)).start();
	}

}

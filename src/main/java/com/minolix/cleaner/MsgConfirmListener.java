/*
 * On a dialog button click, starts a new Thread running MsgClearRunnable so that session deletion
 * happens off the click's thread; each click starts another thread.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class MsgConfirmListener implements DialogInterface.OnClickListener {
	final CleanMsg cleanMsg;

	MsgConfirmListener(CleanMsg msg) {
		cleanMsg = msg;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		new Thread(new MsgClearRunnable(this)).start();
	}
}

/*
 * Dialog button listener for CleanMsg whose click runs no code, so choosing it starts no deletion.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class MsgCancelListener implements DialogInterface.OnClickListener {
	final CleanMsg cleanMsg;

	MsgCancelListener(CleanMsg msg) {
		cleanMsg = msg;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// empty
	}
}

/*
 * Dialog button listener for CleanMsgOne whose click runs no code, so choosing it starts no
 * message deletion.
 */
package com.minolix.cleaner;

import android.content.DialogInterface;

final class MsgOneCancelListener implements DialogInterface.OnClickListener {
	final CleanMsgOne msgOne;

	MsgOneCancelListener(CleanMsgOne msg) {
		msgOne = msg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// DO NOTHINE
	}

}

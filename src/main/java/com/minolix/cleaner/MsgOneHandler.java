/*
 * Applies updates to the CleanMsgOne screen that other code posts as Handler messages. It runs
 * them on the thread of the looper it was built on, so views are touched from one thread. It reads
 * shared CleanMsgOne fields such as messages, deletedCount and selectAllBox directly.
 */
package com.minolix.cleaner;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MsgOneHandler extends Handler {
	final CleanMsgOne msgOne;

	MsgOneHandler(CleanMsgOne msg) {
		msgOne = msg;
	}

	@Override
	public final void handleMessage(Message msg) {
		String headerText;
		Resources res;
		// Message codes: 0 ends the loading view, 1 shows deletedCount and refreshes rows, 2
		// carries an Integer percent in obj, 3 clears select-all.
		switch (msg.what) {

		case 0:
			msgOne.findViewById(R.id.lvMsgOne).setVisibility(
					View.VISIBLE);
			msgOne.loadingImage.clearAnimation();
			msgOne.findViewById(R.id.rlLoading)
					.setVisibility(View.GONE);
			msgOne.scanText.setText(R.string.one_click);
			msgOne.percentProgress.setProgress(0);
			msgOne.percentProgress.setText("0%");
			res = msgOne.getResources();
			headerText = res.getString(R.string.msg_all_message);
			// The header reads the string, a space and the count, so 12 loaded messages give
			// "<string> 12". MsgOneScanTask sends 0 only after doInBackground has set messages.
			msgOne.headerText.setText(headerText + " "
					+ msgOne.messages.size());
			break;
		case 3:
			msgOne.selectAllBox.setChecked(false);
			CleanMsgOne.resetSelectAll(msgOne);
			break;
		case 1:
			res = msgOne.getResources();
			headerText = res
					.getString(R.string.msg_message_delete);
			msgOne.headerText.setText(headerText + " "
					+ msgOne.deletedCount);
			msgOne.adapter.notifyDataSetChanged();
			CleanMsgOne.setProgressPercent(msgOne, 0);
			msgOne.selectAllBox.setChecked(false);
			break;
		case 2:
			// A null obj fails on unboxing and a non-Integer obj fails the cast.
			int percent = (Integer) msg.obj;
			CleanMsgOne.setProgressPercent(msgOne, percent);
			break;
		default:
			break;
		}

	}
}

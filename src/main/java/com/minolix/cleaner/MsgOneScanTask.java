/*
 * Loads one conversation's messages for CleanMsgOne off the UI thread. onPreExecute hides the
 * list, spins the loading image and disables the clean button. doInBackground fills
 * msgOne.messages from threadId and contactName. onPostExecute shows them and sends handler
 * message 0, which brings the list back.
 */
package com.minolix.cleaner;

import android.os.AsyncTask;
import android.view.View;

import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.util.RoundAnimation;

final class MsgOneScanTask extends AsyncTask {
	final CleanMsgOne msgOne;

	MsgOneScanTask(CleanMsgOne msg) {
		msgOne = msg;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		msgOne.messages = msgOne.loadMessages(msgOne,
				msgOne.threadId, msgOne.contactName);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		CleanMsgOne.debugLog();

		// When the screen is no longer resumed, the loading view and the disabled button stay as
		// they are.
		if (msgOne.resumed) {
			CleanMsgOne.showMessages(msgOne);
			msgOne.handler
					.sendEmptyMessage(0);
			CleanerUtils.setCleanButtonState(
					msgOne.oneCleanButton, true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		msgOne.findViewById(R.id.lvMsgOne).setVisibility(
				View.GONE);
		msgOne.findViewById(R.id.rlLoading).setVisibility(
				View.VISIBLE);
		msgOne.loadingImage
				.startAnimation(new RoundAnimation());
		CleanerUtils.setCleanButtonState(
				msgOne.oneCleanButton, false);
	}

}

/*
 * Handles message 0 by opening QuickCleanerActivity from MainActivity with a fade transition and
 * then finishing MainActivity; every other message code is ignored.
 */
package com.minolix.cleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MainSwitchHandler extends Handler {
	final MainActivity activity;

	MainSwitchHandler(MainActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent intent;
			intent = new Intent(activity, QuickCleanerActivity.class);
			activity.startActivity(intent);
			// Called right after startActivity so that the fade replaces the default animation for
			// this switch.
			activity.overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			activity.finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows each message's Integer obj as CleanTrace's progress, whatever msg.what is: obj 40 sets the
 * bar to 40 and its text to "40%".
 */
package com.minolix.cleaner;

import android.os.Handler;
import android.os.Message;

final class TraceProgressHandler extends Handler {
	final CleanTrace trace;

	TraceProgressHandler(CleanTrace traceParent) {
		trace = traceParent;
	}

	@Override
	public final void handleMessage(Message msg) {
		int percent = (Integer) msg.obj;
		trace.percentProgress.setProgress(percent);
		trace.percentProgress
				.setText(String.valueOf(percent) + "%");
	}
}

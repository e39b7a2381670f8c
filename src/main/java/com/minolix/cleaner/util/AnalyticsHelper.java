/*
 * Starts the shared Google Analytics tracker for the given context, using a fixed tracking id
 * hard-coded in the call.
 */
package com.minolix.cleaner.util;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public final class AnalyticsHelper {
	public static void startAnalytics(Context context) {
		GoogleAnalyticsTracker.getInstance().start("UA-00000000-0", context);
	}
}

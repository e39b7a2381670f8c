// Stand-in for the analytics library's tracker, an outside service that is not rebuilt here.
// It only keeps what the app sends in `sent`, so a run or a test can see it; nothing leaves the
// machine.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public final List<String> sent = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String accountId, Context context) {
		sent.add("start " + accountId);
	}

	public void trackPageView(String page) {
		sent.add("page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		sent.add("event " + category + " " + action + " " + label);
	}

	public void stop() {
		sent.add("stop");
	}
}

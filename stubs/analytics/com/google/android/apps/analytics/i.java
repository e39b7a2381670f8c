// Stand-in for the analytics library's tracker under its shortened name: the same single tracker
// as GoogleAnalyticsTracker, with the page view (a), event (a) and stop (d) calls the app makes.
package com.google.android.apps.analytics;

public final class i extends GoogleAnalyticsTracker {
	public static i a() {
		return (i) getInstance();
	}

	public void a(String page) {
		sent.add("page " + page);
	}

	public void a(String category, String action, String label) {
		sent.add("event " + category + " " + action + " " + label);
	}

	public void d() {
		sent.add("stop");
	}
}

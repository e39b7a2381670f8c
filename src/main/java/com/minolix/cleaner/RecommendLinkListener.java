/*
 * Sends every link load from the recommendations web view to openMarket, logs a click event to
 * analytics, and returns true for every URL.
 */
package com.minolix.cleaner;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.minolix.cleaner.views.UrlLoadListener;

final class RecommendLinkListener implements UrlLoadListener {
	
	final RecommendActivity activity;
	
	RecommendLinkListener(RecommendActivity recommendActivity) {
		activity = recommendActivity;
	}
	
	@Override
	public final boolean shouldOverrideUrl(String url) {
		activity.openMarket(url);
		GoogleAnalyticsTracker.getInstance().trackEvent("Others", "Clicks", "RecommendsToMarketQuickCleaner", 0);
		return true;
	}
}

/*
 * Exercises the recommendations screen, whose WebView loads AppConfig.recommendUrlBase and whose
 * WebViewClient hands links to other apps. The tests call the client's callbacks by hand. They
 * then read the outcome from the started intents, the latest toast, the tracker's sent list and
 * the ViewFlipper's shown child.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.minolix.cleaner.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class RecommendTest {

	/**
	 * Each call starts a new activity, so a test that finishes one page can open another.
	 */
	private static RecommendActivity open() {
		return Host.start(RecommendActivity.class, new Intent());
	}

	@Test
	public void loadsThePageAndOpensLinksOutside() {
		RecommendActivity page = open();
		WebView web = (WebView) page.findViewById(R.id.wvContent);
		assertEquals(AppConfig.recommendUrlBase, shadowOf(web).getLastLoadedUrl());
		assertTrue(GoogleAnalyticsTracker.getInstance().sent.contains("page /RecommendsQuickCleaner"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning true means the WebView does not load the link itself; instead a VIEW intent
		// for the link is started and a click event is tracked.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://apps.example/app"));
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://apps.example/app", opened.getDataString());
		assertTrue(GoogleAnalyticsTracker.getInstance().sent.contains(
				"event Others Clicks RecommendsToMarketQuickCleaner"));
	}

	@Test
	public void aLinkNothingCanOpenToasts() {
		RecommendActivity page = open();
		// With activity checking on, starting an intent that no installed activity resolves
		// throws, and the client must turn that into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView web = (WebView) page.findViewById(R.id.wvContent);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x");
		assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesFollowTheLoadAndAnErrorStaysUntilReload() {
		RecommendActivity page = open();
		WebView web = (WebView) page.findViewById(R.id.wvContent);
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.vfContent);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String url = AppConfig.recommendUrlBase;
		// The flipper shows child 1 while a page loads, 0 once it has loaded and 2 on an error. An
		// error for some other URL, such as an image on the page, must not count, but one for the
		// page itself keeps child 2 even past onPageFinished.
		client.onPageStarted(web, url, null);
		assertEquals(1, flipper.getDisplayedChild());
		client.onReceivedError(web, -2, "offline", "http://other.example/ad.png");
		client.onPageFinished(web, url);
		assertEquals(0, flipper.getDisplayedChild());

		client.onPageStarted(web, url, null);
		client.onReceivedError(web, -2, "offline", url);
		client.onPageFinished(web, url);
		assertEquals(2, flipper.getDisplayedChild());
		// After the reload button, a fresh start and finish for the page must bring child 0 back.
		page.findViewById(R.id.btnReload).performClick();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void topBarAndBackClose() {
		RecommendActivity page = open();
		page.findViewById(R.id.llTop).performClick();
		assertTrue(page.isFinishing());
		RecommendActivity other = open();
		// Back is consumed, returning true, and finishes the screen.
		assertTrue(other.onKeyUp(KeyEvent.KEYCODE_BACK, null));
		assertTrue(other.isFinishing());
	}
}

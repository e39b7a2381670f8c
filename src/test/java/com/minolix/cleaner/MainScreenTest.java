/*
 * Drives the splash and main cleaner screens under Robolectric, with the Host.Phone rule applied
 * to each test and Host helpers starting activities, reading the shown text and waiting for
 * background work. The tests cover four things: the splash hand-off timing, the last-clean line
 * read from the last_clean preferences, which screen each button opens, and the
 * confirm-before-exit dialog. They also cover a one-tap clean across installed packages, the
 * clipboard and two search-suggestion stores. The activity shadow's getNextStartedActivity removes
 * each intent it returns, so each check sees only the newest launch.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.minolix.cleaner.util.CleanerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(Host.Runner.class)
public class MainScreenTest {
	private final Context app = RuntimeEnvironment.getApplication();
	@Rule
	public final Host.Phone phone = new Host.Phone();

	@Test
	public void splashOpensTheMainScreenAfterTwoSeconds() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling 1900 ms and then 200 more puts the hand-off between 1.9 and 2.1 s of looper time:
		// nothing may have started at 1.9 s, but by 2.1 s the main screen must have been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(QuickCleanerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenShowsTheLastCleanAndOpensEachScreen() {
		// The preferences are committed synchronously before the activity starts, so the main
		// screen can read them while it is created.
		app.getSharedPreferences("last_clean", 0).edit().putString("last_clean_time", "2026-01-02")
				.putString("last_clean_size", "3.00MB").commit();
		QuickCleanerActivity main = Host.start(QuickCleanerActivity.class, new Intent());
		String screen = Host.screen(main);
		assertTrue(screen, screen.contains("[Last clean: 2026-01-02] [Cleaned: 3.00MB]"));
		assertTrue(GoogleAnalyticsTracker.getInstance().sent.contains("page /QuickCleaner"));

		// The two arrays pair up by index, so a new button needs its screen at the same position
		// in the other array.
		int[] buttons = { R.id.llCleanCache, R.id.llCleanTrace, R.id.llCleanCallLog, R.id.llCleanMsg,
				R.id.ivRecommends };
		Class<?>[] screens = { CleanCache.class, CleanTrace.class, CleanCallLog.class, CleanMsg.class,
				RecommendActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksBeforeExit() {
		QuickCleanerActivity main = Host.start(QuickCleanerActivity.class, new Intent());
		// Back is answered with false and opens a confirm dialog rather than closing. The negative
		// button must leave the screen running, and the positive one must finish it.
		assertFalse(main.onKeyUp(KeyEvent.KEYCODE_BACK, null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void oneTapCleanScansEveryPackageAndStoresTheResult() {
		// Caches of 3 MiB, 1 MiB and 0 add up to 4194304 bytes, which the screen must show as
		// 4.00MB. The empty package checks that a zero cache adds nothing.
		Host.installPackage("com.example.mail", "Mail", 3 * 1024 * 1024);
		Host.installPackage("com.example.maps", "Maps", 1024 * 1024);
		Host.installPackage("com.example.empty", "Empty", 0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("secret");
		Host.insert(Uri.parse(CleanTrace.vendingSuggestionsUri), "query", "cleaner");
		Host.insert(Uri.parse(CleanTrace.talkSuggestionsUri), "query", "cleaner");

		QuickCleanerActivity main = Host.start(QuickCleanerActivity.class, new Intent());
		main.findViewById(R.id.llOneClean).performClick();
		// The clean finishes asynchronously, so the test polls until the size line has text before
		// reading any result.
		Host.waitFor(() -> main.lastCleanSizeView.getText().length() > 0);

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("Last clean: " + today, main.lastCleanTimeView.getText().toString());
		assertEquals("Cleaned: 4.00MB", main.lastCleanSizeView.getText().toString());
		assertEquals("4.00MB", app.getSharedPreferences("last_clean", 0).getString("last_clean_size", null));
		// Once the clean has run, the percent field stays at 100 while the progress text is back
		// to 0%.
		assertEquals(100, main.percent);
		assertEquals("0%", main.progressView.getText().toString());
		assertFalse(CleanerUtils.hasClipboardText(app));
		assertFalse(CleanerUtils.hasQueryResult(app, CleanTrace.vendingSuggestionsUri));
		assertFalse(CleanerUtils.hasQueryResult(app, CleanTrace.talkSuggestionsUri));
		// the system was asked to free storage, so the caches are gone
		PackageStats[] stats = new PackageStats[1];
		// Size info comes back through an observer callback, not a return value, so it lands in a
		// one-slot array that the callback can write and the test polls for.
		app.getPackageManager().getPackageSizeInfo("com.example.mail", new IPackageStatsObserver.Stub() {
			@Override
			public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
				stats[0] = pStats;
			}
		});
		Host.waitFor(() -> stats[0] != null);
		assertEquals(0, stats[0].cacheSize);
		// Once the clean is over, the one-clean button must again have a background and take
		// clicks.
		assertNotNull(main.oneCleanButton.getBackground());
		assertTrue(main.oneCleanButton.isClickable());
	}
}

/*
 * Seeds the clipboard, the browser bookmarks and the Market and Talk suggestion providers, then
 * starts CleanTrace and checks its four trace rows. Each row is expected ticked only when that
 * trace was found. A clean click must clear the ticked traces and keep the unticked ones. ticks()
 * reads the checked flag of the four ListItem rows in their list order.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.minolix.cleaner.model.ListItem;
import com.minolix.cleaner.util.CleanerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class CleanTraceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	@Rule
	public final Host.Phone phone = new Host.Phone();

	private static boolean[] ticks(CleanTrace trace) {
		boolean[] ticks = new boolean[4];
		for (int i = 0; i < 4; i++) {
			ticks[i] = ((ListItem) trace.traceItems.get(i)).checked;
		}
		return ticks;
	}

	@Test
	public void ticksTheTracesFoundAndCleansThem() {
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("password");
		Host.insert(Uri.parse(CleanTrace.vendingSuggestionsUri), "query", "cleaner");
		Host.insert(Uri.parse(CleanTrace.vendingSuggestionsUri), "query", "sms");
		CleanTrace trace = Host.start(CleanTrace.class, new Intent());
		Host.waitFor(() -> trace.traceItems.size() == 4);

		String screen = Host.screen(trace);
		assertTrue(screen, screen.contains(
				"[Clipboard] [Browser history] [Market search history] [Talk search history]"));
		// The expected ticks match the seeded data: clipboard and Market search are found, while
		// browser history and Talk search are empty.
		assertEquals("[true, false, true, false]", java.util.Arrays.toString(ticks(trace)));

		trace.findViewById(R.id.llOneClean).performClick();
		assertEquals("Cleaned 3 traces", ShadowToast.getTextOfLatestToast());
		assertFalse(CleanerUtils.hasClipboardText(app));
		assertFalse(CleanerUtils.hasQueryResult(app, CleanTrace.vendingSuggestionsUri));
		// After the clean, every row is expected to read unticked again.
		assertEquals("[false, false, false, false]", java.util.Arrays.toString(ticks(trace)));
	}

	@Test
	public void browserTraceIsABookmarkRowAndAnUntickedRowIsKept() {
		// A bookmark row with a url, 3 visits and bookmark set to 1 is what ticks the browser row.
		Host.insert(Browser.BOOKMARKS_URI, "url", "http://news.example/", "visits", 3, "bookmark", 1);
		Host.insert(Uri.parse(CleanTrace.talkSuggestionsUri), "query", "alice");
		CleanTrace trace = Host.start(CleanTrace.class, new Intent());
		Host.waitFor(() -> trace.traceItems.size() == 4);
		assertEquals("[false, true, false, true]", java.util.Arrays.toString(ticks(trace)));

		((ListItem) trace.traceItems.get(3)).checked = false;
		// Row 3 was unticked just before the click, so the Talk suggestion must still be in its
		// provider afterwards.
		trace.findViewById(R.id.llOneClean).performClick();
		assertTrue(CleanerUtils.hasQueryResult(app, CleanTrace.talkSuggestionsUri));
	}
}

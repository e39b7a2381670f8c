/*
 * Runs CleanCache against packages that Host adds to the Robolectric package manager with chosen
 * cache sizes, then checks the list, the header totals, the clean click with its toast, and the
 * percent dial. scan() starts the activity and polls until every package's stats callback has
 * raised scannedCount to apkCount. It then settles, so the handler messages that bind the list
 * reach the views before anything is asserted.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class CleanCacheTest {
	@Rule
	public final Host.Phone phone = new Host.Phone();

	private static CleanCache scan() {
		CleanCache cache = Host.start(CleanCache.class, new Intent());
		// Both counters start at 0, so the apkCount > 0 check keeps the wait from ending before
		// scanCache has stored the package count.
		Host.waitFor(() -> cache.scannedCount == cache.apkCount && cache.apkCount > 0);
		Host.settle();
		return cache;
	}

	@Test
	public void listsTheAppsWithACacheAndCleansThem() {
		Host.installPackage("com.example.mail", "Mail", 2048);
		Host.installPackage("com.example.maps", "Maps", 0);
		// 3 * 1024 * 1024 is 3145728 bytes, which the row shows as 3.00MB.
		Host.installPackage("com.example.news", "News", 3 * 1024 * 1024);
		CleanCache cache = scan();

		ListView list = (ListView) cache.findViewById(R.id.lvAllAPK);
		// Maps has a cache of 0 bytes, so only Mail and News are expected as rows.
		assertEquals(2, list.getAdapter().getCount());
		String screen = Host.screen(cache);
		assertTrue(screen, screen.contains("[Mail] [2.00KB]"));
		assertTrue(screen, screen.contains("[News] [3.00MB]"));
		assertFalse(screen, screen.contains("Maps"));
		// The total is 2048 + 3145728 = 3147776 bytes, about 3.002MB, so it still prints as
		// 3.00MB.
		assertTrue(screen, screen.contains("[Apps with a cache: 2] [Cache size: 3.00MB]"));
		assertTrue(cache.cleanButton.isClickable());

		cache.findViewById(R.id.llOneClean).performClick();
		Host.settle();
		// onClick builds the toast before it zeroes cacheTotal, which is why the toast still
		// carries 3.00MB.
		assertEquals("Freed 3.00MB", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// a new scan finds the caches gone from the phone
		CleanCache again = scan();
		assertEquals(0, again.cacheApps.size());
	}

	@Test
	public void tellsTheUserWhenNoAppHasACache() {
		Host.installPackage("com.example.maps", "Maps", 0);
		CleanCache cache = scan();
		assertEquals("No app cache found", cache.scanButtonText.getText().toString());
		// onNoCacheFound passes false to setCleanButtonState, and the test expects that to leave
		// the button unclickable.
		assertFalse(cache.cleanButton.isClickable());
		assertTrue(Host.screen(cache).contains("[Apps with a cache: 0] [Cache size: 0B]"));
	}

	@Test
	public void scanProgressShowsThePercentOfPackagesScanned() {
		CleanCache cache = Host.start(CleanCache.class, new Intent());
		// apkCount is set by hand because sendScanProgress divides by it: 2 * 100 / 8 = 25 in
		// integer math, shown as "25%".
		cache.apkCount = 8;
		cache.sendScanProgress("2", "Mail");
		Host.settle();
		assertEquals("25%", cache.percentProgress.getText().toString());
		assertEquals("Apps scanned: 2", cache.scanNumText.getText().toString());
		assertEquals("Scanning: Mail", cache.scanInfoText.getText().toString());
	}
}

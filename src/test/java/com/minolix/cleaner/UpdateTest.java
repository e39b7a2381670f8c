/*
 * Runs the update check against a local UpdateServer that Host.phone(verCode) returns and whose
 * version file and APK each test sets. The check shows a WebViewDialog whose OK button takes one
 * of two paths. If the market package is installed, it opens the market app. Otherwise it
 * downloads the APK behind a LoadingProgressDialog and asks the system to install the file. Failed
 * downloads, error answers, the same version, a broken version file and a plain-http APK must end
 * with no install or no dialog.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.minolix.cleaner.util.dialogs.LoadingProgressDialog;
import com.minolix.cleaner.util.dialogs.WebViewDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import updateserver.UpdateServer;

@RunWith(Host.Runner.class)
public class UpdateTest {
	private static final byte[] APK = "PK new version".getBytes();
	private UpdateServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	// opens the main screen, waits for the update dialog and taps its OK button
	private QuickCleanerActivity acceptUpdate() {
		QuickCleanerActivity main = Host.start(QuickCleanerActivity.class, new Intent());
		// The check runs in the background, so the test polls for the dialog before tapping its OK
		// button.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebViewDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		return main;
	}

	@Test
	public void aNewerVersionIsShownDownloadedAndInstalled() throws Exception {
		// Host.phone(1) below shows nothing, so the version 2 offered here counts as newer.
		server = Host.phone(2);
		server.apk = APK;
		QuickCleanerActivity main = acceptUpdate();
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/QuickCleaner/app/download/App_update.apk"));
		// The file the install intent points at must hold exactly the bytes the server sent.
		assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void theMarketAppTakesTheUpdateWhenThereIsOne() throws Exception {
		server = Host.phone(2);
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		// Registering just the package name is enough for the app to send the user to the market
		// details page, aimed at that package, instead of downloading.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
		QuickCleanerActivity main = acceptUpdate();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=com.minolix.cleaner", opened.getDataString());
		assertEquals("com.android.vending", opened.getPackage());
	}

	// the download starts, and once it has had time to end no install is asked for
	private static void assertNoInstall(QuickCleanerActivity main) throws Exception {
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
		// The half-second sleep plus a settle gives the download time to end before the test
		// checks that no install intent was started.
		Thread.sleep(500);
		Host.settle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadAsksForNoInstall() throws Exception {
		// This server is stopped at once, so its base points at a port nobody listens on. The
		// version file is then rewritten to fetch the APK from there.
		UpdateServer gone = new UpdateServer();
		gone.stop();
		server = Host.phone(2);
		server.versionFile = server.versionFile.replace(server.base, gone.base);
		assertNoInstall(acceptUpdate());
	}

	@Test
	public void anErrorAnswerIsNoApkToInstall() throws Exception {
		server = Host.phone(2);
		// The server answers every path other than /version.txt and /app.apk with 404.
		server.versionFile = server.versionFile.replace("/app.apk", "/missing.apk");
		assertNoInstall(acceptUpdate());
	}

	// the main screen opens, and once the update check has had time to end no dialog shows
	private static void assertNothingShown() throws Exception {
		Host.start(QuickCleanerActivity.class, new Intent());
		Thread.sleep(1000);
		Host.settle();
		// ShadowDialog keeps the latest dialog across calls within a test, so a dialog from an
		// earlier case would also fail every later case.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theSameVersionABadVersionFileOrAPlainHttpApkShowsNothing() throws Exception {
		server = Host.phone(1);
		assertNothingShown();

		// A cut-off JSON object that cannot be parsed.
		server.versionFile = "{\"verCode\": 9, \"verName\": ";
		assertNothingShown();

		// a newer version whose APK would come over plain http
		server.versionFile = "{\"verCode\":\"9\",\"verName\":\"9.0\",\"url\":\""
				+ server.base.replace("https:", "http:") + "/app.apk\",\"updates\":\"\"}";
		assertNothingShown();
	}
}

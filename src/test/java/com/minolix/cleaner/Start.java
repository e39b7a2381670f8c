package com.minolix.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import updateserver.UpdateServer;

/**
 * The start, not a test: runs the app in Robolectric as the phone's launcher would and prints each
 * screen it shows. Arguments (or the system property start), in order: pkg=NAME:CACHEBYTES installs a package with that cache,
 * update=VERCODE makes the update server offer that version, and any other word taps the view
 * with that id in the dialog or on the screen shown (button1 and button2 are a confirm dialog's
 * OK and Cancel), then prints the screen that follows and what it asks of the system.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("start", String.join(" ", args));
		}
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric's main thread outlives the run, so the start ends the JVM itself.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		int verCode = 1;
		String[] args = System.getProperty("start", "").trim().split("\\s+");
		for (String arg : args) {
			if (arg.startsWith("pkg=")) {
				String[] parts = arg.substring(4).split(":");
				Host.installPackage(parts[0], parts[0], Long.parseLong(parts[1]));
			} else if (arg.startsWith("update=")) {
				verCode = Integer.parseInt(arg.substring(7));
			}
		}
		UpdateServer server = Host.phone(verCode);
		server.apk = ("APK of version " + verCode).getBytes();

		Activity screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		print(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen = follow(screen);
		for (String word : args) {
			if (word.isEmpty() || word.contains("=")) {
				continue;
			}
			System.out.println("tap " + word);
			int id = screen.getResources().getIdentifier(word, "id", screen.getPackageName());
			if (id == 0) {
				id = screen.getResources().getIdentifier(word, "id", "android");
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			boolean inDialog = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
			(inDialog ? dialog.findViewById(id) : screen.findViewById(id)).performClick();
			screen = follow(screen);
		}
		server.stop();
	}

	private static final Deque<Activity> opened = new ArrayDeque<Activity>();

	// Lets the work started run, starts the screen asked for and prints what shows.
	private static Activity follow(Activity screen) throws Exception {
		Host.settle();
		Thread.sleep(700);
		Host.settle();
		Intent intent = shadowOf(screen).peekNextStartedActivity();
		if (intent != null && intent.getComponent() == null) {
			shadowOf(screen).getNextStartedActivity();
			System.out.println("asks the system: " + intent);
		}
		Activity next = Host.next(screen);
		if (next != null) {
			opened.push(screen);
			return follow(next);
		}
		// A screen that finished gives way to the one it was opened from.
		while (screen.isFinishing() && !opened.isEmpty()) {
			screen = opened.pop();
		}
		print(screen);
		return screen;
	}

	private static int toasts = 0;

	private static void print(Activity screen) {
		System.out.println(screen.getClass().getSimpleName() + ": " + Host.screen(screen));
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + Host.screen(dialog.getWindow().getDecorView()));
		}
	}
}

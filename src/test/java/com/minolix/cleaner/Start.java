package com.minolix.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import updateserver.UpdateServer;

/**
 * The start, not a test: runs the app in Robolectric as the phone's launcher would and prints each
 * screen it shows. Arguments (or the system property start), in order: pkg=NAME:CACHEBYTES installs a package with that cache,
 * update=VERCODE makes the update server offer that version, and any other word taps the view
 * with that id on the screen shown, then prints the screen that follows.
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

		Activity screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		print(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int i = 0; screen != null; i++) {
			Activity next = Host.next(screen);
			screen = next != null ? next : screen;
			if (next != null) {
				print(screen);
			}
			while (i < args.length && (args[i].isEmpty() || args[i].contains("="))) {
				i++;
			}
			if (i >= args.length) {
				break;
			}
			int id = screen.getResources().getIdentifier(args[i], "id", screen.getPackageName());
			System.out.println("tap " + args[i]);
			screen.findViewById(id).performClick();
			Host.settle();
			if (shadowOf(screen).peekNextStartedActivity() == null) {
				print(screen);
			}
		}
		server.stop();
	}

	private static void print(Activity screen) {
		System.out.println(screen.getClass().getSimpleName() + ": " + Host.screen(screen));
	}
}

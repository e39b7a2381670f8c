package com.minolix.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import updateserver.UpdateServer;

/**
 * The start, not a test: runs the app in Robolectric as the phone's launcher would and prints each
 * screen it shows. Arguments (or the system property start): pkg=NAME:CACHEBYTES installs a
 * package with that cache, update=VERCODE makes the update server offer that version, sms=,
 * contact=, call=, clip=, market=, talk= and bookmark= put the phone's data in place (see the
 * README), and the other words, in order, tap the view with that id in the dialog or on the
 * screen shown (button1 and button2 are a confirm dialog's OK and Cancel), a row of a list
 * (LIST:N) or a view in it (LIST:N:VIEW), or press Back (back); after each the start prints the
 * screen that follows and what it asks of the system.
 */
@RunWith(Host.Runner.class)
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
			if (arg.startsWith("update=")) {
				verCode = Integer.parseInt(arg.substring(7));
			}
		}
		UpdateServer server = Host.phone(verCode);
		server.apk = ("APK of version " + verCode).getBytes();
		long date = System.currentTimeMillis() - 86400000L;
		for (String arg : args) {
			String value = arg.substring(arg.indexOf('=') + 1).replace('_', ' ');
			String[] parts = value.split(":");
			if (arg.startsWith("pkg=")) {
				String[] pkg = arg.substring(4).split(":");
				Host.installPackage(pkg[0], pkg[0], Long.parseLong(pkg[1]));
			} else if (arg.startsWith("sms=")) {
				Host.insert(CleanMsgTest.SMS, "thread_id", parts[0], "address", parts[1], "body",
						parts[2], "type", 1, "date", date += 60000);
			} else if (arg.startsWith("contact=")) {
				Host.insert(PhoneLookup.CONTENT_FILTER_URI, "number", parts[0], "display_name", parts[1]);
			} else if (arg.startsWith("call=")) {
				Host.insert(CallLog.Calls.CONTENT_URI, "number", parts[0], "type", parts[1], "date",
						date += 60000);
			} else if (arg.startsWith("clip=")) {
				((ClipboardManager) RuntimeEnvironment.getApplication()
						.getSystemService(Context.CLIPBOARD_SERVICE)).setText(value);
			} else if (arg.startsWith("market=")) {
				Host.insert(Uri.parse(CleanTrace.vendingSuggestionsUri), "query", value);
			} else if (arg.startsWith("talk=")) {
				Host.insert(Uri.parse(CleanTrace.talkSuggestionsUri), "query", value);
			} else if (arg.startsWith("bookmark=")) {
				Host.insert(Browser.BOOKMARKS_URI, "url", value, "bookmark", 1);
			}
		}

		shown = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		print(shown.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		follow();
		for (String word : args) {
			if (word.isEmpty() || word.contains("=")) {
				continue;
			}
			System.out.println("tap " + word);
			tap(shown.get(), word);
			follow();
		}
		server.stop();
	}

	// Taps what the word names, as a finger would: Back, a view by id (in the dialog shown, else
	// on the screen), LIST:N row N of a list, or LIST:N:VIEW that view in the row.
	private static void tap(Activity screen, String word) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean dialogShown = dialog != null && dialog.isShowing();
		if (word.equals("back")) {
			Window.Callback target = dialogShown ? dialog : screen;
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return;
		}
		String[] names = word.split(":");
		View view = dialogShown && dialog.findViewById(id(screen, names[0])) != null
				? dialog.findViewById(id(screen, names[0])) : screen.findViewById(id(screen, names[0]));
		AdapterView<?> list = null;
		int row = 0;
		if (names.length > 1 && view instanceof ViewGroup) {
			row = Integer.parseInt(names[1]);
			list = view instanceof AdapterView ? (AdapterView<?>) view : null;
			view = ((ViewGroup) view).getChildAt(list != null ? row - list.getFirstVisiblePosition() : row);
			if (names.length > 2 && view != null) {
				view = view.findViewById(id(screen, names[2]));
				list = null;
			}
		}
		String state = view == null ? "not shown" : !view.isEnabled() ? "disabled"
				: list == null && !view.isClickable() ? "not clickable" : null;
		if (state != null) {
			System.out.println("  " + word + " is " + state + ", not tapped");
		} else if (list != null) {
			list.performItemClick(view, row, list.getItemIdAtPosition(row));
		} else {
			view.performClick();
		}
	}

	private static int id(Activity screen, String name) {
		int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
		return id != 0 ? id : screen.getResources().getIdentifier(name, "id", "android");
	}

	// The screen shown, and under it the screens it was opened from, paused.
	private static ActivityController<? extends Activity> shown;
	private static final Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();

	// Lets the work started run, starts the screen asked for, or resumes the one under a screen
	// that finished, and prints what shows.
	private static void follow() throws Exception {
		Activity screen = shown.get();
		Host.settle();
		Thread.sleep(700);
		Host.settle();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		while (intent != null && intent.getComponent() == null) {
			System.out.println("asks the system: " + intent);
			intent = shadowOf(screen).getNextStartedActivity();
		}
		if (intent != null) {
			if (!screen.isFinishing()) {
				opened.push(shown.pause());
			}
			shown = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup();
			follow();
		} else if (screen.isFinishing() && !opened.isEmpty()) {
			shown = opened.pop().resume();
			follow();
		} else {
			print(screen);
		}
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

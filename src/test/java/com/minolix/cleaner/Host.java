package com.minolix.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.minolix.cleaner.util.AppConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import phone.PhoneProvider;
import updateserver.UpdateServer;

/** Drives the app under Robolectric for the start and the tests. */
public final class Host {
	private Host() {
	}

	/**
	 * Robolectric as the phone, with org.apache.http loaded whole from the httpclient library: the
	 * SDK jar holds only part of that package, and its SSL socket factory does not fit the rest.
	 */
	public static final class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/**
	 * Registers the phone's providers and points the update check at a local update server that
	 * offers the installed version, so no run reaches another host.
	 */
	static UpdateServer phone(int verCode) throws IOException {
		PhoneProvider.register(RuntimeEnvironment.getApplication());
		UpdateServer server = new UpdateServer();
		server.versionFile = "{\"verCode\":\"" + verCode + "\",\"verName\":\"" + verCode
				+ ".0\",\"url\":\"" + server.base + "/app.apk\",\"updates\":\"\"}";
		AppConfig.versionUrl = server.base + "/version.txt";
		return server;
	}

	/** Sets the phone up before each test, with the installed version offered, and stops its server after. */
	static final class Phone extends ExternalResource {
		UpdateServer server;

		@Override
		protected void before() throws IOException {
			server = phone(1);
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds, letting worker threads finish. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a while, letting background work settle. */
	static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The texts the screen shows, top to bottom. */
	static String screen(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("[").append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(screen(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	/** Installs a package with the given label and cache size in the phone's package manager. */
	static void installPackage(String name, String label, long cacheSize) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(name);
		stats.cacheSize = cacheSize;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
	}

	/** Puts a row of the given columns and values into the phone's provider behind the uri. */
	static void insert(Uri uri, Object... columnsAndValues) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			Object value = columnsAndValues[i + 1];
			row.put((String) columnsAndValues[i], value == null ? null : value.toString());
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
	}
}

// Stand-in for the phone's package service, on top of Robolectric's package manager: a package
// whose sizes were never set answers empty stats, as a phone does, and a request to free storage
// frees every app cache.
package phone;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PhonePackageManager extends ShadowApplicationPackageManager {

	private static Map<String, PackageStats> stats() {
		return ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
	}

	@Implementation
	protected void getPackageSizeInfoAsUser(String packageName, int userId, IPackageStatsObserver observer) {
		PackageStats set = stats().get(packageName);
		PackageStats answer = set != null ? set : new PackageStats(packageName);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				observer.onGetStatsCompleted(answer, true);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Implementation
	protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
		for (PackageStats stats : stats().values()) {
			stats.cacheSize = 0;
		}
		try {
			if (observer != null) {
				observer.onRemoveCompleted(null, true);
			}
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}
}

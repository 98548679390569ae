/*
 * Process-wide singleton that tracks the brand ids currently marked as in the foreground. Removing
 * a brand through unregisterBrand takes it out of the brands set and sends a
 * SCREEN_FOREGROUND_ACTION broadcast whose extras carry the brand_id and is_foreground=false.
 * Other code reads and clears the two sets directly.
 */
package app.broadcast2;

import android.os.Bundle;
import android.text.TextUtils;

import app.audio.BroadcastSender;
import app.common.Log2;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ForegroundServiceManager {
	public static volatile ForegroundServiceManager instance;
	public final HashSet<String> brands = new HashSet<>();
	public final HashSet<String> pendingBrands = new HashSet<>();
	public final ConcurrentHashMap listeners = new ConcurrentHashMap<>();

	/**
	 * Double-checked locking. The volatile field lets the unlocked first check see a fully built
	 * instance. The second check inside the class lock stops two racing threads from each creating
	 * their own manager.
	 */
	public static ForegroundServiceManager getInstance() {
		if (instance == null) {
			synchronized (ForegroundServiceManager.class) {
				if (instance == null) {
					instance = new ForegroundServiceManager();
				}
			}
		}

		return instance;
	}

	public final void unregisterBrand(String brandId) {
		Log2.info("ForegroundService", "unregister with brand " + brandId);
		// Null or empty ids, and ids not in the set, are ignored. A repeated call for the same
		// brand therefore sends no second broadcast.
		if (!TextUtils.isEmpty(brandId) && brands.contains(brandId)) {
			brands.remove(brandId);
			final Bundle bundle = new Bundle();
			bundle.putString("brand_id", brandId);
			bundle.putBoolean("is_foreground", false);
			BroadcastSender.sendBroadcastWithExtras(bundle, "SCREEN_FOREGROUND_ACTION");
		}
	}
}

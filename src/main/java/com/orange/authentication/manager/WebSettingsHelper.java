package com.orange.authentication.manager;

import android.webkit.WebSettings;

/** Helper class enabling Safe Browsing. */
public final class WebSettingsHelper {
	/** Enable Safe Browsing. */
	public static void enableSafeBrowsing(WebSettings webSettings) {
		// setSafeBrowsingEnabled exists only from API level 26, so callers must run on that level
		// or higher.
		webSettings.setSafeBrowsingEnabled(true);
	}
}

/*
 * Prepares WebViews for the authentication pages. It resets the portal cookies, applies
 * restrictive settings, builds page URLs with extra query parameters and reports whether the host
 * application is enabled. Callers must wait for clearSession's callback: the cookie store is
 * rewritten asynchronously, and onFinish runs only after the new cookies are set.
 */
package com.orange.authentication.manager

import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import compat.PackageInfoHelper

class WebViewManager(
    private val application: Application,
    private val deviceHelper: AppSetIdManager,
    private val apiConfig: ManagerConfigHolder) {

    fun clearSession(session: SessionIdentityAdapter?, onFinish: () -> Unit) {
        val cookieManager = CookieManager.getInstance().also {
            it.setAcceptCookie(true)
        }

        // removeAllCookies completes asynchronously. The session, trust and configuration cookies
        // are set inside its callback so the wipe cannot erase them afterwards.
        cookieManager.removeAllCookies {
            if (session != null) {
                cookieManager.setCookie(COOKIE_URL, CookieFactory.wassupCookie(session))
            }
            // The trust cookie is added only when an app set id has already been cached; nothing
            // here fetches one.
            deviceHelper.cachedAppSetId?.also {
                cookieManager.setCookie(COOKIE_URL, CookieFactory.trustCookie(it))
            }
            apiConfig.applyCookiesToWebView()
            onFinish()
        }
    }

    fun configureWebView(webView: WebView) {
        webView.settings.apply {

            javaScriptEnabled = true

            // Security
            domStorageEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            savePassword = false
            saveFormData = false
            allowFileAccess = false
            allowContentAccess = false
            // Safe browsing is enabled only from API 26 (O); older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WebSettingsHelper.enableSafeBrowsing(this)

            // Simulate suspicious browser behavior
            if (apiConfig.configuration.isForceSuspiciousId()) {
                userAgentString = "ua-suspicious"
            }
        }
    }

    /**
     * Query parameters already in url are kept. In webViewMode each default is added only when its
     * key is absent. For example, a url carrying service=x keeps it and gains only webViewMode=2.0
     * and didomiConfig.notice.enable=false.
     */
    fun buildUrl(
        url: String,
        webViewMode: Boolean = false,
        params: Map<String, String?>? = null): String {

            val uri = Uri.parse(url)
            val builder = uri.buildUpon()

            if (webViewMode) {
                // Add webviewMode if not already present
                if (uri.getQueryParameter("webViewMode") == null) {
                    builder.appendQueryParameter("webViewMode", "2.0")
                }
                // Add service=sdk if not already present
                if (uri.getQueryParameter("service") == null) {
                    builder.appendQueryParameter("service", "sdk")
                }
                // Add didomiConfig.notice.enable=false if not already present
                if (uri.getQueryParameter("didomiConfig.notice.enable") == null) {
                    builder.appendQueryParameter("didomiConfig.notice.enable", "false")
                }
            }

            // Caller params are appended after the defaults without checking for existing keys;
            // entries whose value is null are skipped by appendParam.
            params?.forEach {
                builder.appendParam(it.key, it.value)
            }

            return builder.toString()
    }

    private fun Uri.Builder.appendParam(key: String, value: String?) {
        if (value != null) {
            appendQueryParameter(key, value)
        }
    }

    /**
     * Before API 26, or when the package name cannot be read, the app counts as enabled. Otherwise
     * only the two disabled states return false, so DEFAULT or ENABLED give true.
     */
    fun isAppEnabled() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName = PackageInfoHelper.getPackageInfo(application)?.packageName
            if (packageName != null) {
                val flag =
                    application.packageManager.getApplicationEnabledSetting(packageName)

                !(flag == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || flag == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
            } else true
        } else true

    companion object {
        /**
         * Every cookie written by clearSession is scoped to this single URL.
         */
        private const val COOKIE_URL = "https://auth-portal.example"
    }
}

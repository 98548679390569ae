package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.app.Application
import android.os.Build
import android.webkit.CookieManager
import authtest.TestConfig
import authtest.TestHttpStack
import com.android.volley.RequestQueue
import com.android.volley.VolleyLog
import com.android.volley.toolbox.Volley
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform

/**
 * Builds request headers, test stub cookies and the User-Agent, and holds the network
 * settings together with a lazily created Volley [RequestQueue].
 *
 * @property application   Application used to create the Volley queue and to read package
 *   metadata (app label and version).
 * @property configuration Authentication configuration supplying the platform, the FLC tag
 *   and the prefill values.
 */
class ManagerConfigHolder(
    val application: Application,
    val configuration: ClientAuthenticationApiConfiguration,
    private val deviceHelper: AppSetIdManager,
    private val testConfig: TestConfig,
) {


    val timeoutMs               = 12000
    val maxRetries              = 1
    val backoffMultiplier       = 1f
    val cacheMaxAge             = 86400

    /**
     * These flags only shape the stub cookies and the idme_mocks header, and have no effect on a
     * production platform.
     */
    var rescueStubsEnabled = false
    var otcEnabled = false
    var cultEnabled = false

    /**
     * Created on first access, so the Volley queue and its TestHttpStack exist only once a request
     * needs them; VolleyLog.DEBUG is cleared before the queue is built.
     */
    val requestQueue: RequestQueue by lazy {
        VolleyLog.DEBUG = false
        Volley.newRequestQueue(application, TestHttpStack(testConfig))
    }

    val lowLevelPlatform: LowLevelAuthenticationPlatform get() = configuration.lowLevelAuthenticationPlatform

    /** Low-level configuration of the current platform. */
    internal val lowLevelConfig get() = lowLevelPlatform.config

    /**
     * Builds the idme_mocks, lost-stubs, signup-stubs, rescue-stubs and in_sup cookies
     * and passes each of them to [applyCookie].
     */
    fun applyCookiesToWebView() {
        // Each builder may return null (production platform or no flags set); every result is
        // still handed to applyCookie.
        with(CookieManager.getInstance()) {
            applyCookie(this, buildIdmeMocksCookie())
            applyCookie(this, buildLostStubsCookie())
            applyCookie(this, buildSignupStubsCookie())
            applyCookie(this, buildRescueStubsCookie())
            applyCookie(this, buildInSupCookie())
        }
    }

    // Cookies are not written to the WebView cookie store.
    private fun applyCookie(cookieManager: CookieManager, cookie: String?) {
    }

    /** Builds the `idme_mocks` cookie value from the cult flag. */
    private fun buildIdmeMocksCookie(): String? {
        // On production no idme_mocks cookie is built, whatever cultEnabled says.
        if (lowLevelPlatform.isProduction) {
            return null
        }
        val parts = mutableListOf<String>()
        if (cultEnabled) {
            parts.add("cult=true|ip=203.0.113.0|cult-eligibility=true")
        }

        AuthenticationTracer.traceLog(this, "idme_mocks=" + parts.joinToString(separator = "|"))
        return if (parts.isNotEmpty())
            "idme_mocks=" + parts.joinToString(separator = "|") + "; " +
                    "Domain=.sso.example; Path=/"
        else
            null
    }

    /**
     * Builds the `in_sup` cookie from the FLC tag. The cookie has no `Path`
     * attribute.
     */
    private fun buildInSupCookie(): String? {
        // Built whenever flcTag is set, on production too; a null tag gives no cookie.
        return configuration.flcTag?.let {
            "in_sup=$it; " +
                    "Domain=.sso.example; " +
                    "Secure; HttpOnly"
        }
    }

    /**
     * Returns the configured force-suspicious-id flag when the application is one of the
     * test config's sample app packages, otherwise `null`.
     */
    private fun getForceSuspiciousIdIfAllowed(): Boolean? {
        val conf = configuration.isForceSuspiciousId()
        // Outside the sample app packages the flag is ignored, so "ua-suspicious" is never sent by
        // other apps.
        return if (!testConfig.sampleAppPackages.contains(testConfig.application.packageName)) {
            null
        } else {
            conf
        }
    }

    private fun buildLostStubsCookie(): String? {
        if (lowLevelPlatform.isProduction) {
            return null
        }
        val parts = mutableListOf<String>()
        // otcEnabled also drives the signup-stubs cookie, so one flag switches both.
        if (otcEnabled) {
            parts.add("otc.enabled")
            parts.add("mci.gp.mobile.validated.green.enabled")
            parts.add("password.history.enabled")
        }

        AuthenticationTracer.traceLog(this, "lost-stubs=" + parts.joinToString(separator = " "))
        return if (parts.isNotEmpty())
            "lost-stubs=" + parts.joinToString(separator = " ") + "; " +
                    "Domain=.sso.example; Path=/"
        else
            null
    }

    private fun buildRescueStubsCookie(): String? {
        if (lowLevelPlatform.isProduction) {
            return null
        }
        val parts = mutableListOf<String>()
        if (rescueStubsEnabled) {
            parts.add("aom.enabled")
            parts.add("skipIdent.enabled")
            parts.add("unlock.enabled")
        }

        AuthenticationTracer.traceLog(this, "signup-stubs=" + parts.joinToString(separator = " "))
        return if (parts.isNotEmpty())
            "rescue-stubs=" + parts.joinToString(separator = " ") + "; " +
                    "Domain=.sso.example; Path=/"
        else
            null
    }

    private fun buildSignupStubsCookie(): String? {
        if (lowLevelPlatform.isProduction) {
            return null
        }
        val parts = mutableListOf<String>()
        if (otcEnabled) {
            parts.add("otc.enabled")
        }

        AuthenticationTracer.traceLog(this, "signup-stubs=" + parts.joinToString(separator = " "))
        return if (parts.isNotEmpty())
            "signup-stubs=" + parts.joinToString(separator = " ") + "; " +
                    "Domain=.sso.example; Path=/"
        else
            null
    }

    /**
     * Adds device id, package id and User-Agent headers to the given mutable map. On a
     * non-production platform, requests to the sdk-api also get the `idme_mocks` cookie.
     */
    fun addDeviceHeaders(headers: MutableMap<String, String>, url: String) {
        // Without an app set id a fixed placeholder is sent and no x-csso-deviceIdType header is
        // set. Scope 1 gives "APPSET_APP"; any other scope gives "APPSET_DEV".
        val appSetIdInfo = deviceHelper.loadAppSetIdInfo()
        if (appSetIdInfo != null) {
            headers["x-csso-deviceId"] = appSetIdInfo.getId()
            headers["x-csso-deviceIdType"] = "APPSET_${if(appSetIdInfo.scope == 1) "APP" else "DEV"}"
        } else {
            headers["x-csso-deviceId"] = "unable to load device id"
        }
        headers["x-package-id"] = if ((testConfig.sampleAppPackages.contains(testConfig.application.packageName))) testConfig.application.packageName else testConfig.application.packageName
        headers["User-Agent"] = getUserAgent(url)
        // Only sdk-api URLs on a non-production platform get idme_mocks, matched by URL prefix and
        // appended to any Cookie header already present.
        if (!lowLevelPlatform.isProduction && url.startsWith(lowLevelConfig.getSdkApiBaseUrl())) {
            // TEST
            val parts = mutableListOf<String>()
            if (cultEnabled) {
                parts.add("cult=true|ip=203.0.113.0|cult-eligibility=true")
            }

            AuthenticationTracer.traceLog(this, "idme_mocks=" + parts.joinToString(separator = "|"))
            if (parts.isNotEmpty()) {
                addCookie(headers,"idme_mocks",  parts.joinToString(separator = "|"))
            }
            // END TEST
        }
    }

    /**
     * Adds the trust and wassup cookies to the Cookie header.
     */
    fun addTrustAndWassupHeaders(headers: MutableMap<String, String>, wassup: String?) {
        // Null or empty values are skipped, so either cookie may be missing; when both are set the
        // header ends "trust=...; wassup=...".
        addCookie(headers, "trust", deviceHelper.cachedAppSetId)
        addCookie(headers, "wassup", wassup)
    }

    /**
     * Handles x-trust-id responses: the value is stored through the device helper and
     * later sent as the trust cookie.
     */
    fun handleTrustId(headers: Map<String, String>) {
        // The map lookup is by exact key; without x-trust-id the stored value is left unchanged.
        val trustId = headers["x-trust-id"]
        if (trustId != null) {
            deviceHelper.storeAppSetId(trustId)
        }
    }

    /** Appends a name=value pair to the existing Cookie header. Safe to call multiple times. */
    private fun addCookie(headers: MutableMap<String, String>, name: String, value: String?) {
        // Null or empty values add nothing. Example: existing "a=1" plus trust "x" gives "a=1;
        // trust=x". A repeated name is appended again, not replaced.
        if (value.isNullOrEmpty()) return
        val existing = headers["Cookie"]
        headers["Cookie"] = if (existing.isNullOrEmpty()) "$name=$value" else "$existing; $name=$value"
    }


    /**
     * Returns the User-Agent value: the prefilled one for the sdk-api on a non-production
     * platform, "ua-suspicious" when forced, otherwise the one built from the app and device.
     *
     * Note: underscores (_) in each part are replaced by hyphens (-).
     */
    private fun getUserAgent(url: String): String {
        val prefillBundle = configuration.prefillBundle
        val prefillIp = configuration.prefillIp
        // Prefill applies only when both prefillBundle and prefillIp are set, and it takes
        // precedence over the forced "ua-suspicious" value.
        if (url.startsWith(lowLevelConfig.getSdkApiBaseUrl()) && !lowLevelPlatform.isProduction && prefillBundle != null && prefillIp != null) {
            return buildUserAgent(prefillBundle, prefillIp)
        } else if (getForceSuspiciousIdIfAllowed() == true) {
            return "ua-suspicious"
        } else {
            return buildUserAgent()
        }
    }

    private fun buildUserAgent(
        bundle:  String? = null,
        prefillIpAddress: String? = null,
    ): String {
        // "_" separates User-Agent fields, so it is turned into "-" inside each field.
        val appLabel = application.applicationInfo
            .loadLabel(application.packageManager).toString()
            .replace("_", "-")

        val appVersion = try {
            // From API 33 the flags overload of getPackageInfo is used.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                application.packageManager.getPackageInfo(application.packageName, PackageInfoFlagsHelper.defaultPackageInfoFlags())
            } else {
                application.packageManager.getPackageInfo(application.packageName, 0)
            }
            // A null versionName throws here and, like any other failure, falls back to
            // "noversion-noversion".
            val versionName2 = packageInfo.versionName!!.replace("_", "-")
            // Example: versionName "1.2_0" with code 42 gives "1.2-0-42".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API Level 28+
                "$versionName2-${packageInfo.longVersionCode}"
            } else {
                "$versionName2-${packageInfo.versionCode}"
            }
        } catch (e: Exception) {
            AuthenticationTracer.traceUnexpectedError(this, throwable = e, message = "appVersion fetch error")
            "noversion-noversion"
        }

        val model = android.os.Build.MANUFACTURER.replace("_", "-")

        val productName = android.os.Build.MODEL.replace("_", "-")
        val osVersion     = android.os.Build.VERSION.SDK_INT.toString().replace("_", "-")
        // The same version is reported for both the LL and HL fields.
        val shellVersion = "14.2.1.2".replace("_", "-")

        val sb = StringBuilder()
        sb.append(bundle ?: appLabel)
        sb.append("_")
        sb.append("Android")
        sb.append("_")
        sb.append(prefillIpAddress ?: appVersion)
        sb.append("_")
        sb.append(model)
        sb.append("_")
        sb.append(productName)
        sb.append("_")
        sb.append(osVersion)
        sb.append("_")
         sb.append("LL-$shellVersion")
        sb.append("_")
        sb.append("HL-$shellVersion")
        return sb.toString()
    }
}

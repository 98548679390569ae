/*
 * Turns the "link" query parameter into a Link, then into a core deep link intent. The value is
 * decoded, parsed with ApiUtils.json, checked against the hosts of its webview and browser URLs
 * and flagged as a deep link. Any failure gives a null link, which leads to deeplinkNotFound.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import android.os.Build
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.net2.ApiUtils
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import java.util.Base64

class LinkDeeplinkIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        val params = queryParams

        val rawLinkValue: String? =
            if (params.isNotEmpty() && params.containsKey("link")) {
                params["link"]
            } else null

        val linkFromQuery: Link? = try {
            // The link is a Base64 encoded JSON payload
            val decodedLinkJson =
                if (Build.VERSION.SDK_INT >= 26)
                    // From API 26 the value is Base64-decoded as UTF-8. A missing value throws
                    // from !! and is caught below.
                    String(rawLinkValue?.let { Base64.getDecoder().decode(it) }!!, Charsets.UTF_8)
                else rawLinkValue

            // Below API 26 the raw query value reaches the parser undecoded, so only plain JSON
            // parses there.
            val link = decodedLinkJson?.let { ApiUtils.json.decodeFromString(Link.serializer(), it) }

            link
                .rejectIfHostNotAcceptable { url -> LinkCatalog.extractHost(url) }
                .apply { this?.isDeeplink = true }
        } catch (e: Throwable) {
            // Catching Throwable turns bad Base64, bad JSON and a missing value into null instead
            // of a crash.
            null
        }

        // The full query map is passed on with the link. Every other optional coreDeeplink
        // argument is null.
        return if (linkFromQuery != null) {
            (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).coreDeeplink(
                context, null, null, null, null, null, null, null, linkFromQuery, params
            )
        } else {
            (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).deeplinkNotFound(context)
        }
    }
}

/** Drops the link when its webview or browser URL points outside the Orange and Sosh domains. */
private fun Link?.rejectIfHostNotAcceptable(providerHost: (String) -> String): Link? {
    // The link comes back unchanged unless a URL's host fails the suffix test. providerHost gets
    // the host out of the URL.
    var link = this
    if (link?.webview?.url != null) {
        val webviewHost = providerHost(link.webview!!.url!!)
        // For example, "m.orange.fr" passes, but "orange.fr" alone or "example.com" fails and the
        // link becomes null.
        if (!webviewHost.endsWith(".orange.fr") && !webviewHost.endsWith(".sosh.fr")) {
            link.webview?.url
            link = null
        }
    }
    // This runs on the result of the webview check, so an already rejected link skips it. Each URL
    // that is present must pass.
    if (link?.browser?.url != null) {
        val browserHost = providerHost(link.browser!!.url!!)
        if (!browserHost.endsWith(".orange.fr") && !browserHost.endsWith(".sosh.fr")) {
            link.webview?.url
            link = null
        }
    }
    return link
}

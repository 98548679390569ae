/*
 * Abstract link model whose subclasses supply the possible targets: phone, mail, in-app route,
 * app, webview or browser. Two derived getters pick the first present target in a fixed order:
 * app, then webview, then browser, then in-app. The base-URL variant also runs web urls through
 * LinkCatalog parsing and normalizing, and cuts in-app routes at the first slash. Equality
 * compares every target field plus the deeplink flag.
 */
package com.orange.care.core.model.link

import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.ui.link.LinkCatalog
import java.io.Serializable

@kotlinx.serialization.Serializable
abstract class BasicLink : Serializable {

    abstract var phone: Phone?
    abstract var mail: String?
    abstract var inApp: String?
    abstract var app: App?
    abstract var webview: Webview?
    abstract var browser: Browser?

    abstract var isDeeplink: Boolean

    val fullLink: String?
        get() {
            // Unlike basicLinkBaseUrl, an app with a null scheme falls through here to webview,
            // browser and inApp.
            return app?.urlScheme
                    ?: webview?.let { it.url }
                    ?: browser?.let { it.url }
                    ?: inApp
        }

    /**
     * An app link returns its url scheme as is, even when that scheme is null.
     */
    val basicLinkBaseUrl: String?
        get() {
            app?.let { return it.urlScheme }
            webview?.url?.let { return LinkCatalog.normalize(LinkCatalog.parse(it)) }
            browser?.url?.let { return LinkCatalog.normalize(LinkCatalog.parse(it)) }
            // Example: if parsing yields "offers/detail", the result is "offers"; a route without
            // a slash comes back whole.
            return inApp?.let { LinkCatalog.parse(it).split("/")[0] }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicLink) return false

        if (app != other.app) return false
        if (browser != other.browser) return false
        if (inApp != other.inApp) return false
        if (webview != other.webview) return false
        if (phone != other.phone) return false
        if (mail != other.mail) return false
        if (isDeeplink != other.isDeeplink) return false

        return true
    }

    override fun hashCode(): Int {
        // mail is not hashed, but equal links still hash alike because equals also checks mail.
        var result = app?.hashCode() ?: 0
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + (inApp?.hashCode() ?: 0)
        result = 31 * result + (webview?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (isDeeplink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasicLink(app=$app, browser=$browser, inApp=$inApp, webview=$webview, phone=$phone, isDeeplink=$isDeeplink)"
    }
}

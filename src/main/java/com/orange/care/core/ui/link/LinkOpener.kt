/*
 * Turns BasicLink models into Android intents, launches them and sends analytics for them. The
 * constructors store one link or a copy of a list in links. open hands every stored link to
 * openAll, which tracks it and builds an intent with createIntent. When a URL matches either of
 * two host substrings, openAll rewrites the "source" query parameter before starting the activity.
 * createIntent tries the link's targets in a fixed order, and for the first two it recurses
 * through a new LinkOpener. computeSource and applySource derive the "source" value from any
 * existing prefix, the theme flag, detail and action.
 */
package com.orange.care.core.ui.link

import analytics4.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.DeeplinkIntentFactory
import app.util5.ContractIds
import app.util5.DateUtils2

class LinkOpener {

    @JvmField
    var links: ArrayList<BasicLink>? = null

    /**
     * A null link leaves links null rather than an empty list.
     */
    constructor(link: BasicLink?) {
        if (link != null) {
            links = ArrayList()
            links!!.add(link)
        }
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the caller's list are not seen
     * here.
     */
    constructor(links: List<BasicLink>?) {
        if (links != null) {
            this.links = ArrayList()
            this.links!!.addAll(links)
        }
    }

    constructor()

    /**
     * Builds an intent only for the first link and never starts it. When tracking is requested,
     * size 1 makes position 0 count as the last link. stickyTransition fills trackLink's
     * allowNotifyReceiver slot, and all event fields are null, so only the in-app view item can be
     * sent, and only when stickyTransition is false.
     */
    fun intentForFirst(context: Context, allowNotifyReceiver: Boolean = false, stickyTransition: Boolean = false, canSendWelcomeTracking: Boolean = false): Intent? {
        val list = links
        return if (list.isNullOrEmpty()) {
            null
        } else {
            if (canSendWelcomeTracking) {
                trackLink(list[0], 0, stickyTransition, 1, null, null, null, null, null, null, null)
            }
            createIntent(list[0], context, allowNotifyReceiver, stickyTransition)
        }
    }

    /**
     * Takes no return value and does nothing when links is null.
     */
    fun open(
            context: Context,
            category: String? = null,
            action: String? = null,
            detail: String? = null,
            label: String? = null,
            ctaMessageId: String? = null,
            properties: HashMap<String, String>? = null,
            navFrom: String? = null,
            contractId: String? = null
    ) {
        openAll(context, category, action, label, detail, ctaMessageId, properties, navFrom, contractId)
    }

    private fun openAll(
            context: Context,
            category: String? = null,
            action: String? = null,
            detail: String? = null,
            label: String? = null,
            ctaMessageId: String? = null,
            properties: HashMap<String, String>? = null,
            navFrom: String? = null,
            contractId: String? = null
    ) {
        // Counts positions so trackLink can tell which link is the last one.
        var index = 0
        links?.forEach { link ->
            trackLink(link, index++, false, links!!.size, category, action, detail, label, ctaMessageId, properties, navFrom)

            val isDeeplink = link.isDeeplink
            // This first intent is only used to inspect its data string and target component; it
            // is rebuilt after any URL rewrite.
            var intent: Intent? = createIntent(link, context, false, isDeeplink)
            val isDeeplinkLink = link is Link
            val linkFromReference = if (isDeeplinkLink) (link as Link).linkFromReference?.webview?.url else null
            val webviewUrl = link.webview?.url
            val browserUrl = link.browser?.url
            val dataString = intent?.dataString

            // The rewrite applies when the browser URL, webview URL, reference webview URL or
            // intent data contains either host substring, or when the intent targets
            // WebViewTunnelActivity.
            if (browserUrl?.contains("operator.example") == true || browserUrl?.contains("budget.example") == true ||
                    dataString?.contains("operator.example") == true || dataString?.contains("budget.example") == true ||
                    webviewUrl?.contains("operator.example") == true || webviewUrl?.contains("budget.example") == true ||
                    linkFromReference?.contains("operator.example") == true || linkFromReference?.contains("budget.example") == true ||
                    intent?.component?.className == WebViewTunnelActivity::class.java.name) {

                // Apply source
                if (webviewUrl != null) link.webview?.url = applySource(webviewUrl, detail, action)
                // For a Link, every reference's native webview and browser URL gets the same
                // source as the link's own URLs.
                if (isDeeplinkLink) {
                    (link as Link).references?.forEach { reference ->
                        if (reference.linkNative?.webview != null) {
                            reference.linkNative!!.webview!!.url = applySource(reference.linkNative!!.webview!!.url, detail, action)
                        }
                        if (reference.linkNative?.browser != null) {
                            reference.linkNative!!.browser!!.url = applySource(reference.linkNative!!.browser!!.url, detail, action)
                        }
                    }
                }
                // browserUrl was read before this point; assigning through link.browser changes
                // the shared model object itself.
                if (browserUrl != null) link.browser?.url = applySource(browserUrl, detail, action)
                // Rebuilt so the intent carries the rewritten URLs.
                intent = createIntent(link, context, false, isDeeplink)
                // The data URI's existing "source" is removed and then appended again, so the URI
                // ends up with a single recomputed value.
                if (intent != null && intent.hasExtra("source")) {
                    val source = computeSource(intent.data?.getQueryParameter("source"), detail, action)
                    intent.data = Uri.parse(LinkUtils.removeUriParameter(intent.data!!, "source").buildUpon()
                            .appendQueryParameter("source", source).toString())
                }
                // The bundle_url extra gets the same source rewrite as the URLs.
                if (intent?.getStringExtra("bundle_url") != null) {
                    intent.putExtra("bundle_url", applySource(intent.getStringExtra("bundle_url"), detail, action))
                }
            }

            if (intent != null) {
                // The contract the link is opened for, read by the target screen.
                if (contractId != null) ContractIds.putContractIdInIntent(contractId, intent)
                // If no activity can handle the intent, the navigation provider's
                // deeplink-not-found screen is started instead.
                try {
                    // Deeplinks, and contexts other than an AppCompatActivity, start a new task
                    if (isDeeplink || context !is AppCompatActivity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    context.startActivity(intent)
                } catch (error: ActivityNotFoundException) {
                    context.startActivity((ProviderRegistry.getNavigation() as DeeplinkIntentFactory).deeplinkNotFound(context))
                }
            }
        }
    }

    companion object {
        /**
         * Sends analytics only for the last position and only when allowNotifyReceiver is false;
         * for three links, only index 2 is tracked. The in-app view item needs an inApp link.
         * Event 288 needs at least one of category, action, detail or label to be non-null.
         */
        private fun trackLink(link: BasicLink, position: Int, allowNotifyReceiver: Boolean, size: Int, category: String?, action: String?, detail: String?, label: String?, ctaMessageId: String?, properties: HashMap<String, String>?, navFrom: String?) {
            val inAppLink = link.inApp
            if (inAppLink != null) {
                if (position == size - 1 && !allowNotifyReceiver) {
                    LinkUtils.sendViewItem("intraapp", LinkUtils.getItemCategoryInAppLink(inAppLink), Uri.parse(inAppLink))
                }
            }
            if (category != null || action != null || detail != null || label != null) {
                if (position == size - 1 && !allowNotifyReceiver) {
                    AnalyticsTracker.trackEvent(288, category, action, detail, label, navFrom, ctaMessageId, properties)
                }
            }
        }

        /**
         * Makes the prefix match the theme. With useSoshTheme false, "myh_abc" becomes "oem_abc",
         * "oem_abc" is kept and "abc" becomes "oem_abc". A null source becomes "oem_" plus
         * normalized detail, "-" and normalized action; a null detail or action is written as the
         * text "null". replace swaps every occurrence of the prefix text, not only the leading
         * one.
         */
        private fun computeSource(existingSource: String?, detail: String?, action: String?): String {
            return when {
                existingSource?.startsWith("myh_") ?: false && !UrlResolver.useSoshTheme -> existingSource!!.replace("myh_", "oem_")
                existingSource?.startsWith("oem_") ?: false && UrlResolver.useSoshTheme -> existingSource!!.replace("oem_", "myh_")
                existingSource?.startsWith("oem_") ?: false -> existingSource!!
                existingSource?.startsWith("myh_") ?: false -> existingSource!!
                existingSource != null -> (if (UrlResolver.useSoshTheme) "myh_" else "oem_") + existingSource
                else -> {
                    val from = if (UrlResolver.useSoshTheme) "myh_" else "oem_"
                    val origin = detail?.let { AnalyticsTracker.normalize(it) }
                    val sEnvutm = action?.let { AnalyticsTracker.normalize(it) }
                    "$from$origin-$sEnvutm"
                }
            }
        }

        private fun applySource(url: String?, detail: String?, action: String?): String? {
            if (url != null) {
                val uriBuilder = Uri.parse(url).buildUpon()
                val originalUri = Uri.parse(url)

                val source = computeSource(originalUri.getQueryParameter("source"), detail, action)

                uriBuilder.clearQuery()
                originalUri.queryParameterNames
                        .filter { it != "source" }
                        .forEach { originalUri.getQueryParameter(it)?.let { value -> uriBuilder.appendQueryParameter(it, value) } }
                uriBuilder.appendQueryParameter("source", source)

                return uriBuilder.build().toString()
            }
            return null
        }

        @JvmStatic
        fun createIntent(link: BasicLink?, context: Context, allowNotifyReceiver: Boolean, stickyTransition: Boolean): Intent? {
            var intent: Intent? = null
            if (link is Link) {
                val linkFromReference = link.linkFromReference
                if (linkFromReference != null) {
                    return LinkOpener(linkFromReference).intentForFirst(context, allowNotifyReceiver, stickyTransition)
                }
            }
            if (link is Link) {
                val androidLinks = (link as Link).android
                if (androidLinks != null) {
                    return LinkOpener(androidLinks).intentForFirst(context, allowNotifyReceiver, stickyTransition)
                }
            }
            if (link?.app != null) {
                return link.app!!.getIntent(context, stickyTransition)
            }
            val browserLink = link?.browser
            if (browserLink != null) {
                return browserLink.intent
            }
            val inAppLink = link?.inApp
            if (inAppLink != null) {
                return LinkCatalog.getInAppIntent(context, inAppLink)
            }
            // A webview link gives an intent only when the connectivity check passes, the URL is
            // non-null and the display mode is alert or simple. Otherwise it falls through to
            // return null.
            if (link?.webview != null) {
                link.webview!!.url
                if (DateUtils2.checkConnectivity()) {
                    // Defaults the flag on the model itself, so the non-null read of messaging
                    // below cannot fail.
                    if (link.webview!!.messaging == null) {
                        link.webview!!.messaging = false
                    }
                    val title = link.webview!!.title
                    val url = link.webview!!.url
                    val cid = link.webview!!.cid
                    val displayMode = link.webview!!.displayMode
                    val helpMeContext = link.webview!!.helpmeContext
                    val messaging = link.webview!!.messaging!!
                    val atolWebView = link.webview?.isAtolWebView ?: false
                    val secured = link.webview?.isSecured ?: false
                    val titleContentDescription = link.webview!!.titleContentDescription
                    if (url != null) {
                        val fullScreen = link.webview!!.displaySize == Webview.DisplaySize.fullScreen
                        // Alert and simple differ only in the fifth argument, true for alert;
                        // other modes produce no intent.
                        when (displayMode) {
                            Webview.DisplayMode.alert -> return WebViewTunnelActivity.createIntent(context, title, url, cid, true, helpMeContext, messaging, allowNotifyReceiver, fullScreen, atolWebView, secured, titleContentDescription)
                            Webview.DisplayMode.simple -> return WebViewTunnelActivity.createIntent(context, title, url, cid, false, helpMeContext, messaging, allowNotifyReceiver, fullScreen, atolWebView, secured, titleContentDescription)
                            else -> {}
                        }
                    }
                }
            } else if (link?.phone != null) {
                // The number is trimmed; a null number yields just "tel:".
                val phoneString = "tel:" + (link?.phone?.phoneNumber?.trim() ?: "")
                return Intent(Intent.ACTION_CALL).apply {
                    data = Uri.parse(phoneString)
                }
            } else if (link?.mail != null) {
                // The address is trimmed; a null address yields just "mailto:".
                val mailString = "mailto:" + (link?.mail?.trim() ?: "")
                return Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse(mailString)
                }
            }
            // intent is never reassigned, so this returns null when no target matched.
            return intent
        }
    }
}

/*
 * Models a navigation target that can open another app, a browser, an in-app route, a webview, a
 * phone number or mail, plus optional reference entries that override it when their criteria
 * match. The resolving getters take the first matching reference that carries the wanted field and
 * otherwise fall back to the link's own fields. The mutators append query parameters to URLs and
 * push titles into the link's own webview and the referenced ones. Equality and hashing are
 * written out so that the references array is compared by content and the private title counts.
 */
package com.orange.care.core.model.link

import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Link(
        override var app: App? = null,
        override var browser: Browser? = null,
        override var inApp: String? = null,
        override var webview: Webview? = null,
        override var phone: Phone? = null,
        override var mail: String? = null,
        override var isDeeplink: Boolean = false,
        val android: BasicLink? = null,
        val references: Array<LinkReference>? = null
) : BasicLink(), Serializable {

    private var title: String? = null

    fun addQueryParams(queryParamsMap: HashMap<String, Any>) {
        inApp = addStringQueryParams(inApp, queryParamsMap)
    }

    /**
     * A null url is returned as null, and an empty map leaves the url unchanged. Pairs are added
     * in the map's iteration order, not insertion order. For example, "a" with x=1 and y=2 gives
     * "a?x=1&y=2", while "a?z=0" gives "a?z=0&x=1&y=2".
     */
    fun addStringQueryParams(url: String?, queryParamsMap: HashMap<String, Any>): String? {
        var myUrl = url
        if (myUrl != null) {
            queryParamsMap.entries.forEachIndexed { index, field ->
                val separator = if (index == 0) {
                    if (myUrl!!.contains("?")) "&" else "?"
                } else "&"
                myUrl += separator + field.key + "=" + field.value
            }
        }
        return myUrl
    }

    fun addWebviewQueryParams(queryParamsMap: HashMap<String, Any>) {
        webview?.url = addStringQueryParams(webview?.url, queryParamsMap)
    }

    // A matching reference link supplies the base url, even when it has none itself
    val baseUrl get() = linkFromReference.let { if (it != null) it.basicLinkBaseUrl else basicLinkBaseUrl }
    val linkInApp get() = linkFromReference?.inApp ?: inApp
    val linkMail get() = linkFromReference?.mail ?: mail
    /**
     * Each of these getters searches the references on its own, so the title, description and
     * native link may come from different matching references.
     */
    val titleFromReference get() = references?.firstOrNull { it.matchCriteria() && it.title != null }?.title
    val descriptionFromReference get() = references?.firstOrNull { it.matchCriteria() && it.description != null }?.description
    val linkFromReference: BasicLink? get() = references?.firstOrNull { it.matchCriteria() && it.linkNative != null }?.linkNative
    fun isOtherAppLink() = linkFromReference?.app != null || android?.app != null || app != null

    /**
     * Only the first reference is edited, whether or not it matches. The lazy match needs a
     * following "&", so "x?source=a&b=1" becomes "x?source=new&b=1", but a trailing "source=a" is
     * left unchanged.
     */
    fun replaceRefWVSourceParam(newSourceParam: String?) {
        val regex = Regex("source=(.*?)&", RegexOption.IGNORE_CASE)
        var url = references?.first()?.linkNative?.webview?.url
        url = url?.replace(regex, "source=$newSourceParam&")
        references?.first()?.linkNative?.webview?.url = url
    }

    /**
     * Mail, isDeeplink and android do not make a link valid by themselves.
     */
    fun isValid() = (linkFromReference != null || app != null || browser != null || inApp != null || webview != null || phone != null)

    /**
     * The link's own webview title is filled only if it is still empty. Every referenced webview
     * title is overwritten.
     */
    fun setTitle(title: String?) {
        this.title = title
        webview?.apply { if (this.title == null) this.title = title }
        references?.filter { it.linkNative?.webview != null }?.forEach { it.linkNative?.webview?.title = title }
    }

    fun setTitleContentDescription(titleContentDescription: String?) {
        // Inside apply, this.title refers to the webview's title, so the description is set only
        // on a webview that has no title yet. Referenced webviews are always updated.
        webview?.apply { if (this.title == null) this.titleContentDescription = titleContentDescription }
        references?.filter { it.linkNative?.webview != null }?.forEach { it.linkNative?.webview?.titleContentDescription = titleContentDescription }
    }

    /**
     * Kept consistent with equals: the references array is hashed by content, and the private
     * title is included.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (app?.hashCode() ?: 0)
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + inApp.hashCode()
        result = 31 * result + (webview?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (mail?.hashCode() ?: 0)
        result = 31 * result + isDeeplink.hashCode()
        result = 31 * result + (android?.hashCode() ?: 0)
        result = 31 * result + (references?.contentHashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TAG = "Link"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Link) return false
        if (!super.equals(other)) return false
        if (app != other.app) return false
        if (browser != other.browser) return false
        if (inApp != other.inApp) return false
        if (webview != other.webview) return false
        if (phone != other.phone) return false
        if (mail != other.mail) return false
        if (isDeeplink != other.isDeeplink) return false
        if (android != other.android) return false
        if (references != null) {
            if (other.references == null) return false
            if (!references.contentEquals(other.references)) return false
        } else if (other.references != null) return false
        if (title != other.title) return false
        return true
    }

    /**
     * Prints the resolved reference link rather than the whole references array.
     */
    override fun toString(): String = "Basic : ${super.toString()}, Link(android=${android}, reference=${linkFromReference}, title=${title})"

    // Mail, android and references are not carried over to the copy
    fun copy(): Link = Link(app?.copy(), browser?.copy(), inApp, webview?.copy(), phone?.copy(), isDeeplink = isDeeplink)
}

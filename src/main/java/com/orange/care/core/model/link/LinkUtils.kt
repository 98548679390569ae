/*
 * Turns link URIs into forms with identifying values masked, and reports link views to
 * AnalyticsTracker. cleanUriConfidentiality replaces ten-digit numbers, drops serialNumber and
 * masks lineNumber. getItemCategoryInAppLink feeds in-app paths through that same masking.
 * sendViewItem splits an item category at its first "?" into origin URI and query, and fills every
 * missing field with "na".
 */
package com.orange.care.core.model.link

import analytics4.AnalyticsTracker
import android.net.Uri
import util.StringUtils

object LinkUtils {
    private const val TAG = "LinkUtils"
    private const val HTTPS_SCHEME = "https"
    private const val LINE_NUMBER = "lineNumber"

    /**
     * Keeps the "?" itself; for example "/a/b?x=1" gives encode("?x=1"). Null input or no "?"
     * gives null.
     */
    private fun getQueryParameter(itemCategory: String?): String? {
        itemCategory?.indexOf("?")?.let {
            if (it != -1)
                return AnalyticsTracker.encode(itemCategory.substring(it))
        }
        return null
    }

    /**
     * Cuts before the first "?", or keeps the whole string when there is none; for example
     * "/a/b?x=1" gives encode("/a/b"). The safe call returns null for null input before the length
     * is used.
     */
    private fun getSessionOriginUri(itemCategory: String?): String? {
        val cleanItemCategory = itemCategory?.indexOf("?").let {
            if (it == -1 || it == null) itemCategory?.length else it
        }
        return itemCategory?.substring(0, cleanItemCategory!!)?.let { AnalyticsTracker.encode(it) }
    }

    /**
     * Rebuilds the query in its original name order, so the masked parameter stays in place; for
     * example lineNumber=5 becomes lineNumber=lineNumber.
     */
    private fun replaceUriParameter(uri: Uri, key: String): Uri {
        val cleanUri = uri.buildUpon().clearQuery()
        val queryParameterNames = uri.queryParameterNames
        for (queryParameterName in queryParameterNames) {
            // The parameter's value is replaced by its own name
            if (queryParameterName == key) {
                cleanUri.appendQueryParameter(queryParameterName, key)
            } else {
                cleanUri.appendQueryParameter(queryParameterName, uri.getQueryParameter(queryParameterName))
            }
        }
        return cleanUri.build()
    }

    fun cleanUriConfidentiality(uri: Uri): Uri {
        // The host is kept only for non-https links
        val host = if (uri.host != null && uri.scheme != HTTPS_SCHEME) StringUtils.concat("/", uri.host) else ""
        val path = replaceFirstCidFromString(uri.path ?: "")
        var query = ""
        if (uri.query != null) {
            query = StringUtils.concat("?", replaceFirstCidFromString(uri.query!!))
        }
        // The result has no scheme, so it parses as a relative hierarchical URI whose query can
        // still be read by name.
        val cleanUri = Uri.parse(host + path + query)
        return replaceUriParameter(removeUriParameter(cleanUri, "serialNumber"), LINE_NUMBER)
    }

    /**
     * A leading "/" is added so the link parses as a path; an empty string is passed through
     * unchanged. Example: "account/1234567890" becomes "/account/cid".
     */
    fun getItemCategoryInAppLink(inApp: String): String {
        var link = inApp
        if (link.isNotEmpty()) {
            if (link.substring(0, 1) != "/") {
                link = "/" + link
            }
        }
        return cleanUriConfidentiality(Uri.parse(link)).toString()
    }

    fun removeUriParameter(uri: Uri, key: String): Uri {
        val queryParameterNames = try {
            uri.queryParameterNames
        } catch (e: UnsupportedOperationException) {
            setOf<String>()
        }
        val cleanUri = uri.buildUpon().clearQuery()
        for (queryParameterName in queryParameterNames) {
            if (queryParameterName != key) {
                cleanUri.appendQueryParameter(queryParameterName, uri.getQueryParameter(queryParameterName))
            }
        }
        return cleanUri.build()
    }

    /**
     * Query parameter names that sendViewItem reads from the URI when no explicit values are
     * passed.
     */
    const val UTM_SOURCE = "utm_source"
    const val UTM_MEDIUM = "utm_medium"
    const val UTM_CAMPAIGN = "utm_campaign"
    const val UTM_SUPPORT = "utm_support"

    const val MOBILE_MODEL = "mobile"
    const val CID_REPLACEMENT = "cid"

    // Replaces the first 10-digit number
    fun replaceFirstCidFromString(strLink: String): String {
        val regex = "[0-9]{10}".toRegex()
        return regex.replaceFirst(strLink, CID_REPLACEMENT)
    }

    /**
     * Explicit utmSource and utmMedium override the URI's utm_source and utm_medium. Hostname is
     * "na" when itemId is null or "intraapp". Any Exception from tracking is swallowed.
     */
    fun sendViewItem(
        itemId: String?,
        itemCategory: String?,
        uri: Uri? = null,
        utmSource: String? = null,
        utmMedium: String? = null,
        isDeeplink: Boolean = true,
        cid: String? = null
    ) {
        try {
            AnalyticsTracker.track(
                416,
                itemId,
                if (isDeeplink) "deeplink" else null,
                itemCategory,
                if (isDeeplink) "deeplink" else null,
                cid,
                null,
                hashMapOf(
                    "or_session_origin_source" to (utmSource ?: uri?.getQueryParameter(UTM_SOURCE) ?: "na"),
                    "or_session_origin_medium" to (utmMedium ?: uri?.getQueryParameter(UTM_MEDIUM) ?: "na"),
                    "or_session_origin_hostname" to if (itemId == "intraapp" || itemId == null) "na" else itemId,
                    "or_session_origin_uri" to (getSessionOriginUri(itemCategory) ?: "na"),
                    "or_query_parameter" to (getQueryParameter(itemCategory) ?: "na"),
                    "or_session_origin_campaign" to (uri?.getQueryParameter(UTM_CAMPAIGN) ?: "na"),
                    "or_session_origin_support" to (uri?.getQueryParameter(UTM_SUPPORT) ?: "na")
                )
            )
        } catch (e: Exception) {
        }
    }
}

package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.orange.care.core.model.link.Link

/**
 * The in-app link table: each entry lists the path patterns ("facture/:cid", "mlb/wifi/:cid")
 * that open its route. A ":name" segment captures one path segment into the path parameters (a
 * trailing one may be left out and is then captured empty); a final "*" captures the rest of the
 * path, handed to the route as its fourth argument (null when nothing follows). Routes receive
 * (context, path parameters, query parameters, rest of path or matched pattern, raw link).
 */
class LinkCatalog(val entries: List<LinkCatalogEntry>) {

    class LinkCatalogEntry(val routes: List<String>, val route: Any, val titleResId: Int? = null)

    fun intentFor(context: Context, inApp: String): Intent? {
        val path = parse(inApp)
        val segments = path.split("/")
        for (entry in entries) {
            for (pattern in entry.routes) {
                val pathParams = HashMap<String, String>()
                val rest = match(pattern.split("/"), segments, pathParams) ?: continue
                @Suppress("UNCHECKED_CAST")
                val route = entry.route as Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any?>
                return route(context, pathParams, parseQueryParams(inApp), if (pattern.endsWith("*")) rest.ifEmpty { null } else pattern, inApp) as? Intent
            }
        }
        return null
    }

    /** Returns the rest of the path left by a final "*" ("" otherwise), or null when the pattern does not match. */
    private fun match(pattern: List<String>, segments: List<String>, pathParams: MutableMap<String, String>): String? {
        for ((index, part) in pattern.withIndex()) {
            if (part == "*") return segments.drop(index).joinToString("/")
            val segment = segments.getOrNull(index)
            when {
                part.startsWith(":") && segment != null -> pathParams[part.substring(1)] = segment
                part.startsWith(":") && index == pattern.size - 1 && segments.size == index -> pathParams[part.substring(1)] = ""
                part != segment -> return null
            }
        }
        return if (segments.size <= pattern.size) "" else null
    }

    companion object {
        /** Web paths of the bill screens, opened as the bill home. */
        @JvmField
        val billDeeplinks: List<String> = listOf("facture-paiement", "facture-paiement/factures")

        /** The app's link table, set from the route objects by [LinkRoutes.install] at the app's start. */
        @JvmStatic
        var instance: LinkCatalog = LinkCatalog(emptyList())

        /**
         * The in-app link to a page: cid and usageCode fill the ":cid" and ":usageCode"
         * placeholders of the page, or are appended as path segments (before any query) when it
         * has none; a null value leaves the page as it is.
         */
        @JvmStatic
        @JvmOverloads
        fun createLink(selectorPage: String, cid: String? = null, usageCode: String? = null): Link {
            var path = selectorPage.substringBefore("?")
            val query = selectorPage.substringAfter("?", "")
            if (cid != null) path = if (path.contains(":cid")) path.replace(":cid", cid) else "$path/$cid"
            if (usageCode != null) path = if (path.contains(":usageCode")) path.replace(":usageCode", usageCode) else "$path/$usageCode"
            return Link(inApp = if (query.isEmpty()) path else "$path?$query")
        }

        /** As createLink, with a fixed path suffix after the ids ("equipements/1/2/desimlocker-votre-mobile"). */
        @JvmStatic
        fun createWithSuffix(selectorPage: String, cid: String?, usageCode: String?, suffix: String): Link =
            createLink(createLink(selectorPage, cid, usageCode).inApp.orEmpty().let { it.substringBefore("?") + "/" + suffix + it.substring(it.substringBefore("?").length) })

        /** The path of a link or URL without scheme, host, query, fragment and leading slash. */
        @JvmStatic
        fun parse(url: String): String {
            val uri = Uri.parse(url)
            val path = if (uri.scheme != null && uri.isHierarchical) uri.path ?: "" else url.substringBefore("?").substringBefore("#")
            return path.trimStart('/')
        }

        @JvmStatic
        fun normalize(path: String): String = path.trimEnd('/')

        @JvmStatic
        fun extractHost(url: String): String = Uri.parse(url).host ?: ""

        /** The query parameters of a link or URL, first value of each key ("a?x=1&y" gives x=1, y=""). */
        @JvmStatic
        fun parseQueryParams(url: String): Map<String, String> {
            val query = url.substringBefore("#").substringAfter("?", "")
            if (query.isEmpty()) return emptyMap()
            val params = LinkedHashMap<String, String>()
            for (pair in query.split("&")) {
                if (pair.isEmpty()) continue
                val key = Uri.decode(pair.substringBefore("="))
                if (key !in params) params[key] = Uri.decode(pair.substringAfter("=", ""))
            }
            return params
        }

        /** The intent of the route that the in-app link matches, or null when none matches. */
        @JvmStatic
        fun getInAppIntent(context: Context, inApp: String): Intent? = instance.intentFor(context, inApp)
    }
}

/*
 * Turns an Elbedex deeplink into the navigation provider's zenlaniaDeeplink call, passing the
 * serial number, an optional contract id and the parsed raw URL. A matching referer also records a
 * flag through AppSession before navigation.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.core.ui.link.LinkCatalog
import app.config4.ProviderRegistry
import session.AppSession
import app.util5.putBoolean2
import java.util.Locale
import kotlin.jvm.functions.Function5

/**
 * Deeplink route to the Elbedex screen, reading the serial number and referer from the query
 * string.
 */
class ElbedexRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        var serial: String? = null

        if (!RouteParams.hasNoParams(urlParams, "query", rawUrl, "rawUrl")) {
            if (urlParams.containsKey("serialNumber")) {
                serial = urlParams["serialNumber"]
            }
            if (urlParams.containsKey("referer")) {
                val referer = urlParams["referer"]
                // The comparison ignores case, so "MAELBEDEX" and "maelbedex" both set the flag,
                // and a null referer never matches. AppSession.context!! throws
                // NullPointerException if no context is set.
                if (referer?.lowercase(Locale.ROOT) == "maElbedex".lowercase(Locale.ROOT))
                    AppSession.context!!.putBoolean2("pref_display_from_my_elbedex_personal_panel", true)
            }
        }

        // Null and empty strings both become null, so an empty value is never forwarded as a
        // contract id.
        val noroutableCid = pathParams.getValue("noroutableCid").let { if (it.isNullOrEmpty()) null else it }
        // The contract id is dropped whenever a serial was found. With serialNumber=A1 and
        // noroutableCid=42, the call gets serial "A1" and cid null; without serialNumber it gets
        // null and "42".
        val cid = noroutableCid.takeUnless { serial != null }

        return ProviderRegistry.getNavigationProvider().zenlaniaDeeplink(context, serial, null, cid, LinkCatalog.parse(rawUrl), null, null, false, null, null)
    }
}

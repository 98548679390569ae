/*
 * Opens a SEPA mandate signing page in a web view for one contract id, without resolving a service
 * from the query.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import com.orange.mysosh.R
import kotlin.jvm.functions.Function5

class SepaMandateSignRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (params.getValue("cid") as String).run {
        // replace swaps every "{cid}" in the remote template, so a template "x/{cid}" with cid
        // "A1" becomes "x/A1"; a template without the placeholder is used unchanged.
        val url = RemoteConfig.getString("facture_sign_mandat_sepa_cid_url")
            .replace("{cid}", this)

        (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).webViewTunnel(
            context,
            context.getString(R.string.sign_mandat_sepa_title),
            url,
            this,
            context.getString(R.string.sign_mandat_sepa_title)
        )
    }
}

/*
 * Returns the intent built by PcmActivity's PcmIntentFactory for the "cid" path parameter and
 * resolves no provider.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.pcm.ui.PcmActivity

class PcmLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // A link without "cid" throws NoSuchElementException from getValue.
        val cid = pathParams.getValue("cid")
        PcmActivity.PcmIntentFactory.createIntent(context, cid)
    }
}

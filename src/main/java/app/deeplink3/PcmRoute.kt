/*
 * Delegates to PcmActivity.PcmIntentFactory to open the PCM screen for the contract id in the
 * path.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.pcm.ui.PcmActivity

class PcmRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {
    /**
     * Throws NoSuchElementException if no cid was matched.
     */
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? =
        PcmActivity.PcmIntentFactory.createIntent(
        context,
        param.getValue("cid")
    )
}

/*
 * Builds an Intent for NotifCenterActivity straight from query values, with no service resolution.
 */
package app.deeplink3

import android.content.Context
import appointment2.IntentHelper
import com.orange.care.notification.ui.NotifCenterActivity
import kotlin.jvm.functions.Function5

class CymeZaIntentRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    /**
     * "code" goes in as NOTIF_CODE_KEY and "cid" as NOTIF_CID_KEY; a missing query key becomes a
     * null extra, while a non-String value makes the cast throw.
     */
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) =
        IntentHelper.createIntentWithExtra(
            context,
            NotifCenterActivity::class.java,
            "NOTIF_CODE_KEY",
            query["code"] as String?,
        ).apply {
            putExtra(
                "NOTIF_CID_KEY",
                query["cid"] as String?,
            )
        }
}

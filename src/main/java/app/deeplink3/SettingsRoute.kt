/*
 * Opens SettingsFragmentActivity for every link routed here.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import kotlin.jvm.functions.Function5

/**
 * Only the context is used; params, query, gid and location are ignored, and no navigation service
 * is resolved.
 */
class SettingsRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) =
        Intent(context, SettingsFragmentActivity::class.java)
}

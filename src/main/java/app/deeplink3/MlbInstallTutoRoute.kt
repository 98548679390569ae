/*
 * Routes a deep link to the install tutorial by resolving a DeeplinkIntentFactory and building an
 * Intent for MlbInstallTutoActivity that carries the query's "equipmentTitle".
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import appointment2.IntentHelper
import com.orange.care.equipment.ui.tuto.MlbInstallTutoActivity
import kotlin.jvm.functions.Function5

class MlbInstallTutoRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "query", location, "<unused var>") as DeeplinkIntentFactory).run {
        // The extra is stored under the same key, "equipmentTitle"; a missing query entry yields a
        // null extra, while a non-String value makes the cast throw.
        IntentHelper.createIntentWithExtra(
            context,
            MlbInstallTutoActivity::class.java,
            "equipmentTitle",
            query["equipmentTitle"] as String?
        )
    }
}

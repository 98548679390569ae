/*
 * Builds the intent for SafranInstallActivity with the fixed state "DONE" and a value read from
 * the query string.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.navigation.links.LinkIntentFactory
import com.orange.care.equipment.ui.install.SafranInstallActivity
import kotlin.jvm.functions.Function5

class ZenlaniaInstallRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        val intentFactory: LinkIntentFactory = RouteServices.resolveService(queryParams, "query", routedUrl, "<unused var>")
        // The value put into serialNumber is read from the "type" query key; it is null when that
        // key is missing.
        val serialNumber: String? = queryParams["type"]
        // This standalone cast throws ClassCastException when the resolved service is not a
        // DeeplinkIntentFactory.
        intentFactory as DeeplinkIntentFactory
        return SafranInstallActivity.IntentFactory.create(context, "DONE", serialNumber, null)
    }
}

/*
 * Routes a deep link to the appointments summary by resolving a DeeplinkIntentFactory from the
 * query and location and asking AppointmentsSummaryActivity's own factory for the Intent.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import kotlin.jvm.functions.Function5

class AppointmentsSummaryRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // The second argument is always false for this route, whatever the query holds.
        AppointmentsSummaryActivity.IntentFactory.createIntent(
            context,
            false
        )
    }
}

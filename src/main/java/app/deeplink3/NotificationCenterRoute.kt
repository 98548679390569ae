/*
 * Opens NotifCenterActivity with an explicit Intent that carries no extras; parameters and path
 * are ignored.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import com.orange.care.notification.ui.NotifCenterActivity
import kotlin.jvm.functions.Function5

class NotificationCenterRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        path: String?,
        routedUrl: String
    ): Any {
        // The cast still runs, so a provider that is not a DeeplinkIntentFactory makes this route
        // throw ClassCastException before any intent is created.
        val intentFactory: DeeplinkIntentFactory = RouteServices.resolveService(queryParams, "<unused var>", routedUrl, "<unused var>") as DeeplinkIntentFactory
        return Intent(context, NotifCenterActivity::class.java)
    }
}

/*
 * Builds the intent that opens one appointment's detail screen from a deep link, taking the
 * appointment id from the "rid" path parameter and an optional appointment nature from the query.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity

class AppointmentViewHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        // A link without natureAppointmentType yields an empty string, not null, so the activity
        // always receives a value.
        val natureAppointment = if (queryParams.containsKey("natureAppointmentType")) {
            queryParams.getValue("natureAppointmentType")
        } else {
            ""
        }
        val provider = ProviderRegistry.navigationProvider
        val rid = pathParams.getValue("rid")
        // The navigation provider is cast only as a type check; another type throws
        // ClassCastException before the intent is built.
        provider as DeeplinkIntentFactory
        AppointmentViewActivity.IntentFactory.createIntent(context, rid, natureAppointment)
    }
}

/*
 * Builds an Intent for StoreAppointmentActivity from the "motif" query value and, when present, an
 * "advCode" store value.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import appointment2.IntentHelper
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import kotlin.jvm.functions.Function5

class StoreAppointmentRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    /**
     * An absent "motif" key gives an empty string, but a key that is present with a null value
     * gives null, so the "arg_motif" extra can hold either.
     */
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) =
        with(if (query.containsKey("motif")) query.getValue("motif") as String? else "") {
            (ProviderRegistry.navigationProvider!! as DeeplinkIntentFactory).run {
                // navigationProvider!! throws NullPointerException when the provider is null, so
                // the route fails before building the Intent.
                IntentHelper.createIntentWithExtra(
                    context,
                    StoreAppointmentActivity::class.java,
                    "arg_motif",
                    this@with,
                ).apply {
                    (query["advCode"] as String?)?.let {
                        putExtra(
                            "arg_store",
                            it
                        )
                    }
                }
            }
        }
}

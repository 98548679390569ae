/*
 * Handles the appointment tap on TrackProceduresFragment. It records one analytics event, then
 * starts StoreAppointmentActivity from the host fragment. The host must be attached, because
 * requireContext throws when it is not.
 */
package app.account.ui

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity

class AppointmentClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(
            496,
            "nous_contacter",
            "prendre_rendez_vous",
            "contact_et_demarches",
            "prendre_rendez_vous",
            null,
            null,
            null,
        )
        val navigationProvider = ProviderRegistry.navigationProvider
        val context = host.requireContext()
        // The provider has to be the app's intent factory
        navigationProvider as DeeplinkIntentFactory
        val intent = Intent(context, StoreAppointmentActivity::class.java)
        // The "arg_motif" key is put with an explicit null String, so the extra is present but
        // holds no value.
        intent.putExtra("arg_motif", null as String?)
        host.startActivity(intent)
    }
}

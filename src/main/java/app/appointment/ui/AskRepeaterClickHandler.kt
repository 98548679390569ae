/*
 * Runs one of two actions on each callback, picked by the kind fixed at construction. Kind 0 opens
 * a link parsed from remote configuration, with tracking labels. Any other kind logs an analytics
 * event for the selected reason and closes the activity.
 */
package app.appointment.ui

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.model.link.Link
import app.net2.ApiUtils
import app.config4.RemoteConfig
import appointment2.NewAppointmentDateFragment
import analytics4.AnalyticsTracker

/**
 * kind 0 expects a WifiZenFragment and any other value a NewAppointmentDateFragment. The passed value is never read.
 */
class AskRepeaterClickHandler(
    private val kind: Int,
    private val target: Any,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            else -> lambda2(target as NewAppointmentDateFragment)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        val linkStr = RemoteConfig.get("wifi_zen_ask_repeater_link")
        // Any parse failure becomes null, including a malformed or empty config value, so the
        // click does nothing instead of crashing.
        val link = try {
            ApiUtils.json.decodeFromString(Link.serializer(), linkStr)
        } catch (e: Exception) {
            null
        }
        if (link != null) {
            // With no wifiZen loaded the count falls back to 0, giving the label
            // wifi_serenite_0_repeteurs.
            LinkOpener(link).open(f.requireContext(), "wifi_serenite", "commander_un_repeteur", "commander_un_repeteur", "wifi_serenite_" + (f.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
        }
    }

    private fun lambda2(f: NewAppointmentDateFragment) {
        val description = f.appointmentManager.selectedReason?.type?.category?.description
        // If any part of the chain is null, the template writes the text null into the label, e.g.
        // prendre_rdv_sc_null.
        val label = "prendre_rdv_sc_$description"
        val description1 = f.appointmentManager.selectedReason?.type?.category?.description
        AnalyticsTracker.track(label, "retour_choix_creneaux_rdv_sc", "choix_creneaux_rdv_sc_$description1", "/rdv/creation/choix_crenaux_valider")
        f.activity.finish()
    }
}

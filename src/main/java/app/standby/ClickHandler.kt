/*
 * Dispatches one of three unrelated actions chosen by mode, casting target to the type that mode
 * expects. Mode 0 tracks the standby onboarding event and opens the standby reason activity from a
 * StandbyFragment. Mode 1 tracks the appointment back action, then either asks the
 * StoreAppointmentActivity to confirm leaving or stops the appointment module and finishes the
 * activity. Any other mode places a Placeable at the origin, with value as the placement scope. A
 * target or value of the wrong type for the mode throws ClassCastException.
 */
package app.standby

import analytics4.AnalyticsTracker
import android.content.Intent
import androidx.compose.ui.layout.Placeable
import app.account.AppointmentModule
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalStandbyReasonActivity
import com.orange.mysosh.R
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.appointment4.CancelMotifClickListener
import app.appointment4.ExitDialogClickListener
import app.appointment4.ReasonChoiceFragment

class ClickHandler(
    val target: Any?,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // target must be a StandbyFragment, and its homelanVm.cid is sent with the
                // tracking event.
                val fragment = target as StandbyFragment
                AnalyticsTracker.track(
                    432,
                    "mode_veille_elbedex",
                    "onboarding_mode_veille_elbedex",
                    "mode_veille_elbedex",
                    "onboarding_mode_veille_elbedex",
                    fragment.homelanVm.cid,
                    null,
                    null
                )
                val navProvider = ProviderRegistry.getNavigationProvider()
                val context = fragment.requireContext()
                navProvider as DeeplinkIntentFactory
                fragment.startActivity(Intent(context, ZenlaniaNominalStandbyReasonActivity::class.java))
            }
            1 -> {
                val fragment = target as ReasonChoiceFragment
                AnalyticsTracker.track(
                    496,
                    "prendre_rdv_btq_choix_motif",
                    "retour_motif_rdv_btq",
                    "choix_motif_rdv_btq",
                    "retour_motif_rdv_btq",
                    null,
                    null,
                    null
                )
                // Back
                if (fragment.requireActivity() is StoreAppointmentActivity) {
                    (fragment.requireActivity() as StoreAppointmentActivity).showConfirmDialog(
                        fragment.getString(
                            R.string.appointment_warning_title
                        ), fragment.getString(R.string.appointment_warning_label),
                        fragment.getString(R.string.ob1_button_exit),
                        fragment.getString(R.string.ob1_button_cancel), ExitDialogClickListener(fragment),
                        CancelMotifClickListener()
                    )
                } else {
                    // Outside StoreAppointmentActivity no dialog is shown, and the module is
                    // stopped before the activity is finished.
                    AppointmentModule.onStop()
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                val placeable = target as Placeable
                // value must be the PlacementScope of the enclosing layout, and place(0, 0) puts
                // the content at that layout's top-left corner.
                with(value as Placeable.PlacementScope) { placeable.place(0, 0) }
            }
        }
    }
}

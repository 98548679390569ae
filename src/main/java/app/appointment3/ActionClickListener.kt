/*
 * Runs the action chosen by kind when a click value arrives. For kind 0 it logs a
 * back-to-appointment analytics event with the appointment's contract id and leaves the change
 * screen.
 */
package app.appointment3

import analytics4.AnalyticsTracker

/**
 * kind 0 expects an AppointmentChangeFragment as target; a mismatched pair throws
 * ClassCastException.
 */
class ActionClickListener(private val target: Any, private val kind: Int) :
        (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as AppointmentChangeFragment
                AnalyticsTracker.track(
                        "changer_boutique_motif_rendez_vous",
                        "retour_rendez_vous_rdv",
                        "rdv_2_4_changer_boutique_motif_rendez_vous",
                        "nr",
                        fragment.appointment?.cid
                )
                // Pops the top back-stack entry; nothing happens when the fragment is no longer
                // attached to an activity.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
        }
    }
}

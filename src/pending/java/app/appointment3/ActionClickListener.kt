package app.appointment3

import analytics4.AnalyticsTracker
import app.callinfo.MultiSourceLiveData
import app.callinfo.postOrSetValue

/**
 * kind decides how target is cast: 0 expects an AppointmentChangeFragment, any other value a
 * MultiSourceLiveData. A mismatched pair throws ClassCastException.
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
                // Returns to the previous screen; does nothing once the fragment is detached and
                // activity is null.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
            else -> {
                val liveData = target as MultiSourceLiveData
                // Records that source C has delivered and stores its value before the readiness
                // check.
                liveData.sourceCAbsent = true
                liveData.valueC = value
                // The callback gets all five values and is posted only when the A, B, D and E
                // flags are also true.
                if (liveData.aPending &&
                                liveData.bPending &&
                                liveData.sourceDAbsent &&
                                liveData.sourceEAbsent
                )
                        postOrSetValue(
                                liveData,
                                liveData._callback(
                                        liveData.valueA,
                                        liveData.valueB,
                                        liveData.valueC,
                                        liveData.valueD,
                                        liveData.valueE
                                )
                        )
            }
        }
    }
}

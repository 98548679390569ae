/*
 * Holds two callbacks chosen by kind, and kind 0 takes a boolean for a call log row holder and
 * returns Unit. Any other kind validates the appointment reason on a store appointment fragment.
 * It tracks an analytics event named after the first related reason and marks the response as a
 * store appointment. When the host activity is the store appointment flow, it then moves that flow
 * to step 1.
 */
package app.antispam.calllog

import android.view.View
import app.appointment4.StoreAppointmentFragment
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import util.StringUtils
import analytics4.AnalyticsTracker

class ValidateReasonAction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
            when (kind) {
                0 -> {
                    val holder = target as CallLogAdapter.CallLogViewHolder
                    val value = arg as Boolean
                    if (!value) {
                        holder.javaClass
                    }
                    Unit
                }
                else -> {
                    val fragment = target as StoreAppointmentFragment
                    arg as View
                    AnalyticsTracker.Companion.track(
                        496,
                        "prendre_rdv_btq",
                        StringUtils.concat("valider_motif_", fragment.response?.relatedReasons?.get(0)?.description, "_rdv_btq"),
                        "onboarding_rdv_btq_visio",
                        StringUtils.concat("valider_motif_", fragment.response?.relatedReasons?.get(0)?.description, "_rdv_btq"),
                        null,
                        null,
                        null
                    )
                    // An unavailable store is cleared from the response before the category is
                    // set.
                    if (fragment.storeUnavailable) {
                        fragment.response?.appointmentStore = null
                    }
                    fragment.response?.relatedCategory = AppointmentRelatedCategory.BOUTIQUE
                    // The check lets the fragment sit in other activities, where no step change
                    // happens.
                    if (fragment.requireActivity() is StoreAppointmentActivity) {
                        (fragment.requireActivity() as StoreAppointmentActivity).goToStep(1)
                    }
                    Unit
                }
            }
}

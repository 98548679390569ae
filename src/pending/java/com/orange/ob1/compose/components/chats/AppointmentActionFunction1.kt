/*
 * Puts three unrelated one-argument actions behind one Function1, chosen by kind, with captured
 * and context holding what each action needs. Kind 0 returns the result of runKeyboardAction. Kind
 * 1 calls c on the call log entity's insertAdapter. Every other kind logs an analytics event and
 * opens an appointment change screen. Each branch casts its inputs, so a value of the wrong type
 * throws ClassCastException.
 */
package com.orange.ob1.compose.components.chats

import analytics4.AnalyticsTracker
import app.appointment3.AppointmentChangeFragment
import app.account.AppointmentModule
import app.appointment6.AppointmentUpdateFragment
import calllog.CallLogEntity
import calllog.CallLogItem
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import app.textfield.d2_2
import u1.n_2
import v6.b_2

class AppointmentActionFunction1(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val context: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return runKeyboardAction(captured as () -> Unit, context as n_2, p0 as d2_2)
            }
            1 -> {
                val callLogEntity = captured as CallLogEntity
                val item = context as CallLogItem
                val connection = p0 as b_2
                callLogEntity.insertAdapter.c(connection, item)
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val hashMap = captured as HashMap<String, Boolean>
                val appointmentUpdateFragment = context as AppointmentUpdateFragment
                // A missing draft gives the event a null cid instead of failing.
                val value: AppointmentGetResponse? = AppointmentModule.getManager().draftAppointment
                AnalyticsTracker.trackEvent(
                    416, "modifier_le_rendez_vous", "changer_boutique_motif_rdv",
                    "rdv_2_modifier_le_rendez_vous", "nr", value?.cid, null, hashMap
                )
                (appointmentUpdateFragment.activity as AppointmentUpdateActivity)
                    .replaceFragment(AppointmentChangeFragment(), true)
                return Unit
            }
        }
    }
}

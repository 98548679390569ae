/*
 * Runs one of three actions on the captured value, chosen by kind: kind 0 calls updateStoredWidth,
 * kind 1 calls s(false), and other kinds set the contact fragment's radios.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.runtime.y1_2
import app.exit.AppointmentContactFragment
import n2.r_2
import u1.n_2

class CheckedToggleFunction1(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return updateStoredWidth(captured as y1_2, p0 as r_2)
            }
            1 -> {
                (captured as n_2).s(false)
                return Unit
            }
            else -> {
                val appointmentContactFragment = captured as AppointmentContactFragment
                // Either radio may be null, and then its assignment is skipped.
                appointmentContactFragment.mrRadio?.isChecked = true
                appointmentContactFragment.mrsRadio?.isChecked = false
                return Unit
            }
        }
    }
}

/*
 * Reads and writes the reason list held in the shared AppointmentManager.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.Reason

class AppointmentSlotListProperty(
    private val appointmentManager: AppointmentManager
) {

    fun getReasons(): List<Reason>? {
        return appointmentManager.reasons
    }

    fun setReasons(reasons: List<Reason>) {
      // Leaves isShouldReload untouched, unlike ApplyAppointmentListFunction.
      appointmentManager.reasons = reasons
    }

}

/*
 * Records a loaded reason list in the shared AppointmentManager and clears its isShouldReload
 * flag, without suspending.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.Reason

class ApplyAppointmentListFunction(
    private val appointmentManager: AppointmentManager
) {

    suspend fun load(reasons: List<Reason>)  {
        appointmentManager.apply {
            isShouldReload = false
            this.reasons = reasons
        }
    }


}

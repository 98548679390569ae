package com.orange.care.account.business.appointment

class ApplyAppointmentListFunction(
    private val appointmentManager: AppointmentManager
) {

    /**
     * Stores the reasons and clears shouldReload in one step, unlike setReasons.
     */
    suspend fun load(reasons: List<AppointmentSlotData>)  {
        appointmentManager.apply {
            shouldReload = false
            this.reasons = reasons
        }
    }


}

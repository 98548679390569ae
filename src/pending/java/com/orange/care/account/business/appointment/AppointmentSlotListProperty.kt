package com.orange.care.account.business.appointment

class AppointmentSlotListProperty(
    private val appointmentManager: AppointmentManager
) {

    /**
     * Reads and replaces reasons directly, leaving shouldReload unchanged.
     */
    fun getReasons(): List<AppointmentSlotData> {
        return appointmentManager.reasons
    }

    fun setReasons(reasons: List<AppointmentSlotData>) {
      appointmentManager.reasons = reasons
    }

}

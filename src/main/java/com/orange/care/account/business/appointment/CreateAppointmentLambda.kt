package com.orange.care.account.business.appointment

class CreateAppointmentLambda(
    private val appointmentManager: AppointmentManager,
    private val duration: Int?,
    private val contract: String?,
    private val callerNumber: String?,
    private val callerName: String?,
    private val slot: String?,
    private val slotDate: String?
) {

    /**
     * Every argument except duration (the category id) must be non-null, or invoke throws
     * NullPointerException before any request.
     */
    suspend fun invoke() =
        this.appointmentManager.api.getFreeSlots(
            slotDate!!, duration, "R", contract!!,
            slot!!, callerNumber!!, callerName!!
        )
}

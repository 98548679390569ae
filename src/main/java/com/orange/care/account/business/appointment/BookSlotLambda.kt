package com.orange.care.account.business.appointment

class BookSlotLambda(
    private val appointmentManager: AppointmentManager,
    private val callerNumber: String?,
    private val callerName: String?,
    private val duration: Int?,
    private val departmentId: String?,
    private val departmentName: String?
) {

    /**
     * A null callerNumber (the start date) or duration (the category) throws
     * NullPointerException; the other arguments reach getFreeSlotsForAppointment still nullable.
     */
    suspend fun invoke() =
        this.appointmentManager.api.getFreeSlotsForAppointment(
            callerNumber!!,
            callerName,
            duration!!,
            departmentId,
            departmentName
        )
}

package com.orange.care.account.business.appointment

class RequestAppointmentLambda(
    private val appointmentManager: AppointmentManager,
    private val departmentId: String?
) {

    /**
     * departmentId is not checked, so a null reaches getReasons as is.
     */
    suspend fun invoke() =
        this.appointmentManager.api.getReasons(departmentId)
}

/*
 * Wraps one api call that fetches reasons for the stored, non-null department id.
 */
package com.orange.care.account.business.appointment

class RequestAppointmentLambda(
    private val appointmentManager: AppointmentManager,
    private val departmentId: String
) {

    suspend fun invoke() =
        this.appointmentManager.api.getReasons(departmentId)
}

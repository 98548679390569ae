/*
 * Fetches an appointment by passing two string keys, in order, to the manager's getAppointment
 * call.
 */
package com.orange.care.account.business.appointment

internal class AppointmentTwoKeyFetchAction(
    private val manager: AppointmentManager,
    private val first : String,
    private val second: String,
) {
    suspend operator fun invoke() = manager.api.getAppointment(first, second)
}

/*
 * Deletes an appointment by forwarding two string keys, in order, to the manager's
 * deleteAppointment call.
 */
package com.orange.care.account.business.appointment

internal class AppointmentTwoKeyAction(
    private val manager: AppointmentManager,
    private val first : String,
    private val second: String,
) {
    suspend operator fun invoke() = manager.api.deleteAppointment(
        first,
        second,
    )
}

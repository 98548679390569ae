/*
 * Cancels an appointment by passing three string keys, unchanged and in order, to the manager's
 * cancelAppointment call.
 */
package com.orange.care.account.business.appointment

internal class AppointmentThreeKeyAction(
    private val manager: AppointmentManager,
    private val first : String,
    private val second: String,
    private val third : String,
) {
    suspend operator fun invoke() = manager.api.cancelAppointment(
        first,
        second,
        third,
    )
}

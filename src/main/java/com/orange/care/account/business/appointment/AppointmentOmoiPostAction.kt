/*
 * Posts a prepared request body to the manager's create-appointment endpoint with the fixed type
 * OMOI.
 */
package com.orange.care.account.business.appointment

import okhttp3.RequestBody

internal class AppointmentOmoiPostAction(
    private val manager: AppointmentManager,
    private val body: RequestBody
) {
    suspend operator fun invoke() = manager.api.createAppointment(body, "OMOI")
}

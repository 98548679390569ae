/*
 * Converts appointment intents to one request body, posts them in a single call and returns the
 * created appointments inside the Retrofit response.
 */
package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.PostAppointmentIntent
import retrofit2.Response

internal class AppointmentPostAction(
    private val manager: AppointmentManager,
    private val intents: List<PostAppointmentIntent>
) {
    suspend operator fun invoke(): Response<List<AppointmentGetResponse>> {
        val requestBody = AppointmentManager.toRequestBody(intents)
        val response = manager.api.createAppointmentIntent(requestBody)
        // The status code is stored on the manager for success and error responses alike; a thrown
        // network exception skips this.
        manager.pendingCode = response.code()
        return response
    }
}

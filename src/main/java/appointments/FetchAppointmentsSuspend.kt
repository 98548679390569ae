/*
 * Posts one appointment intent, built from the nature type, category and related external IDs,
 * through the appointment manager and publishes the response on the view model's
 * appointmentsLiveData.
 */
package appointments

import app.account.AppointmentModule
import com.orange.care.account.business.appointment.AppointmentPostAction
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.appointment.PostAppointmentIntent

suspend fun FetchAppointmentsSuspend(
    viewModel: AppointmentsViewModel,
    natureAppointmentType: String?,
    categoryId: Int?,
    relatedExternalIds: List<AppointmentGetResponse.RelatedExternalIds>
) {
    val liveData = viewModel.appointmentsLiveData
    val manager = AppointmentModule.getManager()
    val intents = listOf(
        PostAppointmentIntent(AppointmentType(AppointmentNatureType.fromString(natureAppointmentType), AppointmentCategory(categoryId)), relatedExternalIds)
    )
    // Setting value is allowed only on the main thread, so this function must resume there when
    // the call returns.
    liveData.value = manager.getGenericNetworkResponse(call = AppointmentPostAction(manager, intents)::invoke)
}

package com.orange.care.account.business.appointment

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateAppointmentListFunction(
    private val appointmentManager: AppointmentManager
) {

    suspend fun updateAppointmentList(appointments: List<AppointmentGetResponse>) {

        // The cache save is launched but not awaited, so appointments is assigned before saving
        // finishes and the job outlives this call.
        val manager = appointmentManager
        // Hand the list to a background job on the IO dispatcher
        CoroutineScope(Dispatchers.IO).launch { AppointmentsCacheSaver(manager, appointments)() }
        // update the manager directly
        manager.appointments = appointments

    }

}

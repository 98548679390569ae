package com.orange.care.account.business.appointment

import kotlin.jvm.internal.Ref
import okhttp3.RequestBody

internal class AppointmentOmoiPostAction(
    private val manager: AppointmentManager,
    private val bodyRef: Ref.ObjectRef<RequestBody>
) {
    /**
     * Reads the body from the ref at call time, not at construction.
     */
    suspend operator fun invoke() = manager.api.createAppointment(bodyRef.element, "OMOI")
}

package com.orange.care.account.business.appointment

class SubmitAppointmentLambda(
    private val appointmentManager: AppointmentManager,
    private val storeId: String?,
    private val storeName: String?,
    private val departmentName: String?,
    private val callerName: String?,
    private val callerNumber: String?,
    private val departmentId: String?,
    private val request: String?
) {

    /**
     * A null storeId or request (the start date) throws NullPointerException; null store and
     * department names fall back to fixed defaults.
     */
    suspend fun invoke() =
        this.appointmentManager.api.getFreeSlotsByReason(
            storeName ?: "STORE", callerName, callerNumber, storeId!!,
            departmentId, "OMOI", request!!, departmentName ?: "BOUTIQUE"
        )
}

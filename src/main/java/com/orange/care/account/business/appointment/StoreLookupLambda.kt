/*
 * Wraps one api reason lookup with the fixed type "STORE" and a store id that may be null.
 */
package com.orange.care.account.business.appointment

class StoreLookupLambda(
    private val appointmentManager: AppointmentManager,
    private val storeId: String?
) {

    suspend fun invoke() =
        this.appointmentManager.api.getReasons("STORE", storeId)
}

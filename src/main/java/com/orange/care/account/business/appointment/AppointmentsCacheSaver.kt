/*
 * Serializes a list of appointments to a JSON array and saves it in the cache repository under the
 * fixed key ID_APPOINTMENTS.
 */
package com.orange.care.account.business.appointment

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.cache.model.AttributeCache
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.serialization.encodeToString
import pm.CoreModule

class AppointmentsCacheSaver(
    private val manager: AbstractCacheManager<*>,
    private val appointments: List<AppointmentGetResponse>
) {
    /**
     * Exceptions from serialization or saving are caught and dropped, so callers continue as if
     * caching succeeded; an empty list is written as an empty array rather than skipped.
     */
    suspend operator fun invoke() {
        try {
            val serialized = ApiUtils.json.encodeToString(appointments)
            AttributeCache("ID_APPOINTMENTS", serialized).run {
                CoreModule.cacheRepository().save(this)
            }
        } catch (e: Exception) {
            // caching is best effort, failures are ignored
        }
    }
}

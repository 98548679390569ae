/*
 * Serializes a single appointment to JSON and saves it in the cache repository under the fixed key
 * ID_APPOINTMENT.
 */
package com.orange.care.account.business.appointment

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.cache.model.AttributeCache
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.serialization.encodeToString
import pm.CoreModule

internal class AppointmentCacheSaver(
    private val manager: AbstractCacheManager<*>,
    private val appointment: AppointmentGetResponse,
) {
    /**
     * Any serialization or save exception is caught and dropped, so callers never see a caching
     * failure.
     */
    suspend operator fun invoke() {
        try {
            val serialized = ApiUtils.json.encodeToString(appointment)
            AttributeCache("ID_APPOINTMENT", serialized).run {
                CoreModule.cacheRepository().save(this)
            }
        } catch (e: Exception) {
            // caching is best effort, failures are ignored
        }
    }
}

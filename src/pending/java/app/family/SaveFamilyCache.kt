/*
 * Saves a Family as JSON in the session cache under "ID_FAMILY" when invoked.
 */
package app.family

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import session.AppSession
import session.cacheStore
import com.orange.care.cache.model.AttributeCache
import com.orange.care.family.model.Family

class SaveFamilyCache(private val repository: AbstractCacheManager, private val value: Family) {
    suspend operator fun invoke() {
        try {
            // Encoding and save errors are caught and dropped, so the caller gets no sign that the
            // cache was not written.
            val res = ApiUtils.json.encodeToString(Family.serializer(), value!!)
            AppSession.cacheStore().save(AttributeCache("ID_FAMILY", res))
        } catch (e: Exception) {

        }
    }
}

/*
 * Serializes a possibly null dashboard to JSON and saves it as an AttributeCache under the given
 * key in the CoreModule cache repository. Any exception during encoding or saving is dropped, so
 * callers get no failure signal.
 */
package app.dashboard

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.cache.model.AttributeCache
import com.orange.care.dashboard.model.Dashboard
import kotlinx.serialization.builtins.nullable
import pm.CoreModule

internal suspend fun saveDashboardToCache(
    repository: AbstractCacheManager<*>,
    cacheKey: String,
    dashboard: Dashboard?,
) {
    try {
        val utils = ApiUtils
        val json = utils.json
        // With the nullable serializer, a null dashboard is stored as JSON null instead of
        // failing.
        val serializer = Dashboard.Companion.serializer().nullable
        val value = json.encodeToString(serializer, dashboard)
        val cache = AttributeCache(cacheKey, value)
        val cacheStore = CoreModule.cacheRepository()
        cacheStore.save(cache)
    } catch (_: Exception) {
        // Cache write failures are ignored.
    }
}

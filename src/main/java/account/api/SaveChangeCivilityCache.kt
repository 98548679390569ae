/*
 * Stores a change-civility form response as JSON in the shared cache repository under the key
 * ID_CHANGE_CIVILITY.
 */
package account.api

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.cache.model.AttributeCache
import kotlinx.serialization.KSerializer
import pm.CoreModule

internal suspend fun saveChangeCivilityCache(cacheManager: AbstractCacheManager<*>, result: Any) {
    // A result that is not a ChangeCivilityResponse makes encoding throw. That exception, like any
    // exception from saving, is swallowed here and does not reach the caller.
    try {
        // Encode the response to JSON before storing it
        val json = ApiUtils.json.encodeToString(ChangeCivilityResponse.serializer() as KSerializer<Any>, result)
        CoreModule.cacheRepository().save(
                AttributeCache(
                        "ID_CHANGE_CIVILITY",
                        json
                )
        )
    } catch (ignored: Exception) {
    }
}

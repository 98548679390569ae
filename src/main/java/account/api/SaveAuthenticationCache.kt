/*
 * Stores an authentication response as JSON in the shared cache repository under the key
 * ID_AUTHENTICATION.
 */
package account.api

import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.cache.model.AttributeCache
import kotlinx.serialization.KSerializer
import pm.CoreModule

internal suspend fun saveAuthenticationCache(cacheManager: AbstractCacheManager<*>, result: Any) {
    // A result that is not an AuthenticationResponse makes encoding throw. That exception, like
    // any exception from saving, is swallowed here and does not reach the caller.
    try {
        // Encode the response to JSON before storing it
        val json = ApiUtils.json.encodeToString(AuthenticationResponse.serializer() as KSerializer<Any>, result)
        CoreModule.cacheRepository().save(
                AttributeCache(
                        "ID_AUTHENTICATION",
                        json
                )
        )
    } catch (ignored: Exception) {
    }
}

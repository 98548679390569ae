/*
 * Serves the identification response through a LiveData, keeping a copy in memory and persisting
 * it as a JSON attribute in the cache repository. getIdentificationLiveData builds the LiveData
 * with performGetOperation, passing it the in-memory property, the mapping step and the reload
 * flag. The mapping step clears the reload flag, stores the response in memory and saves it in the
 * background. fillRamFromCache restores the in-memory copy from the same cache key.
 */
package identification.cache

import android.content.Context
import androidx.lifecycle.LiveData
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.cache.model.AttributeCache
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.identification3.IdentificationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import app.appointment.model.ApiResult2 as ApiResult
import retrofit2.Retrofit
import pm.CoreModule

class IdentificationCache(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<IdentificationApi>(context, retrofitProvider) {
    var identification: IdentificationResponse? = null
    private var identificationLiveData: LiveData<ApiResult<IdentificationResponse>>? = null

    fun getIdentificationLiveData(): LiveData<ApiResult<IdentificationResponse>> {
        // The LiveData is reused across calls and only rebuilt when none exists yet or a reload
        // has been requested, a flag the mapping step later resets.
        if (identificationLiveData == null || isShouldReload) {
            identificationLiveData = performGetOperation(
                ::identification,
                ::identificationResponseMap,
                isShouldReload
            ) { api.getIdentification() }
        }
        return identificationLiveData!!
    }

    private fun identificationResponseMap(response: IdentificationResponse): IdentificationResponse {
        isShouldReload = false
        // The cache write runs on its own IO coroutine, so the response is returned and kept in
        // memory without waiting for the save to finish.
        CoroutineScope(Dispatchers.IO).launch {
            // failures while writing the cache are ignored
            try {
                val attributeCache = AttributeCache(
                    ATTRIBUTE_CACHE_ID,
                    ApiUtils.json.encodeToString(response)
                )
                CoreModule.cacheRepository().save(attributeCache)
            } catch (e: Exception) {
            }
        }

        identification = response
        return response
    }

    override fun createApi(builder: Retrofit.Builder): IdentificationApi {
        return ApiUtils.json.let { json ->
            builder
                .addConverterFactory(json.asConverterFactory(MEDIATYPE_IDENTIFICATION.toMediaType()))
                .build()
                .create(IdentificationApi::class.java)
        }
    }

    override suspend fun fillRamFromCache() {
        super.fillRamFromCache()

        // failures while reading the cache leave the RAM value untouched
        try {
            // A missing cache entry yields null, which also clears any value set earlier, while a
            // stored JSON string is decoded back into the response.
            identification = (getFromCache(ATTRIBUTE_CACHE_ID) as AttributeCache?)?.value?.let { ApiUtils.json.decodeFromString<IdentificationResponse>(it) }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun inject(): Interceptor? = null

    companion object {
        private const val MEDIATYPE_IDENTIFICATION = "application/json; charset=UTF8"
        private const val ATTRIBUTE_CACHE_ID = "ID_IDENTIFICATION"
    }
}

/*
 * Keeps one Aster per contract in memory and persists it as JSON under a contract-specific key. It
 * also posts JSON bodies to the contract usage endpoint. saveAster sets the in-memory value at
 * once and writes the cache on an IO coroutine. fillRamFromCache restores that value from the
 * stored JSON after the parent's loading. uploadAster posts through the parent's network wrapper
 * and marks a successful reply as partial on status 206.
 */
package aster.cache

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import app.usage2.UsageApi
import account.api.RetrofitFactory
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterPostResponse
import com.orange.care.cache.model.AttributeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import session.AppSession
import session.cacheStore

class AsterRepository(context: Context, id: String, retrofitProvider: RetrofitProvider?) : ContractCache<UsageApi>(context, id, retrofitProvider) {
    fun saveAster(aster: Aster) {
        // For contract id 42 the key is ID_ASTER-42, the same key fillRamFromCache reads.
        val key = ASTER_KEY_BASE + contractId
        isShouldReload = false
        // The write runs without waiting, so aster is assigned below before the cache save
        // completes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val jsonString = ApiUtils.json.encodeToString(Aster.serializer(),aster)
                val attributeCache = AttributeCache(key, jsonString)
                AppSession.cacheStore().save(attributeCache)
            } catch (exception: Exception) {
                // a failed cache write is ignored
            }
        }
        this.aster = aster
    }

    var asterLiveData: LiveData<ApiResult2<Aster>>?=null

    public override fun createApi(builder: Retrofit.Builder): UsageApi {
        return RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, UsageApi::class.java)
    }

    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            val aster:AttributeCache? = getFromCache(ASTER_KEY_BASE + contractId)
            val value = aster?.value
            // A missing entry or null value leaves aster null, while a decode failure goes to the
            // catch and keeps the previous aster.
            this.aster = if(value==null) null else ApiUtils.json.decodeFromString(Aster.serializer(),value)

        } catch (e: Exception) {
            e.message
        }
    }

    var aster: Aster? = null

    override fun inject(): Interceptor? {
            val url = UrlResolver.cachedBaseUrl
            return null
    }

    suspend fun uploadAster(jsonstring: String) : ApiResult2<AsterPostResponse>?{
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonstring) ;
            // The lambda sets this so the HTTP status is recorded while the wrapper builds the
            // result.
            var partial  = false
            val data: ApiResult2<AsterPostResponse>? = this.getGenericNetworkResponse  {
                val p= (this.api as UsageApi).postContractUsage( this.contractId, body, "oidval", "current");
                // 206 Partial Content marks an incomplete upload
                if (p.code() == 206) {
                   partial = true;
                }
                p
            }
           // Only a Success result gets the flag, and other results are returned unchanged.
           if (data is ApiResult2.Success<*>) {
               (data.data as AsterPostResponse).isPartial = partial;
           }

        return data

    }


    companion object {
        private const val ASTER_KEY_BASE = "ID_ASTER-"
    }
}

/*
 * Keeps the family advantage (a CalmeLin) in memory and in the persistent cache under
 * "ID_FAMILY_ADVANTAGE", on top of AbstractCacheManager. Its api is a FamilyApi service typed as
 * Any, so callers such as FetchCalmeLin cast it before use. fillRamFromCache restores the value
 * from cached JSON. calmeLinMap stores a value fetched from the network and clears the reload
 * flag.
 */
package app.family

import account.api.RetrofitFactory
import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import session.AppSession
import com.orange.care.cache.model.AttributeCache
import com.orange.care.family.model.CalmeLin
import family.api.FamilyApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class CalmeLinRepository(context: Context, retrofitProvider: RetrofitProvider): AbstractCacheManager<Any>(context, retrofitProvider) {
    var advantageLiveData : LiveData<ApiResult2<CalmeLin>>? = null
    var advantage:CalmeLin? = null

    /**
     * Builds the FamilyApi service with a JSON converter from ApiUtils.json and returns it as Any,
     * so each caller must cast owner.api to FamilyApi.
     */
    override fun createApi(builder: Retrofit.Builder): Any {
        return  RetrofitFactory.createService(
            MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder,
            FamilyApi::class.java
        )
    }

    override fun inject(): Interceptor? {
        UrlResolver.cachedBaseUrl
        return null
    }

    override suspend fun fillRamFromCache() {
        super.fillRamFromCache()
        try {
            val cachedAdvantage =
                getFromCache("ID_FAMILY_ADVANTAGE") as AttributeCache?
            val value = cachedAdvantage?.value
            // A missing cache entry sets advantage to null. If the JSON is malformed, decoding
            // throws before the assignment, so the catch leaves the previous advantage unchanged.
            advantage = if (value != null) ApiUtils.json.decodeFromString(CalmeLin.serializer(), value) else null

        }catch (e: Exception){
            e.message
        }
    }

    /** Keeps the advantage the network sent in memory and in the cache, under the key fillRamFromCache reads. */
    suspend fun calmeLinMap(advantage: CalmeLin) {
        // The in-memory value is set before the cache write, so a failing updateCache is ignored
        // and the advantage is still used.
        isShouldReload = false
        this.advantage = advantage
        try {
            updateCache("ID_FAMILY_ADVANTAGE", advantage)
        } catch (e: Exception) {
        }
    }
}

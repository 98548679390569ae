/*
 * Keeps an AlbeLix model in memory next to a Retrofit API built from the shared provider.
 * createApi gives the base manager its API. After the base class has loaded its own state,
 * fillRamFromCache rebuilds albeLix by decoding the JSON string stored under the ID_BILL_SUMMARIES
 * cache entry, using the shared ApiUtils.json settings.
 */
package albelix

import android.content.Context
import account.api.RetrofitFactory
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.albelix.model.AlbeLix
import com.orange.care.cache.model.AttributeCache
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class AlbeLixCache(context: Context, provider: RetrofitProvider) :
    AbstractCacheManager<AlbeLixApi>(context, provider) {
    var albeLix: AlbeLix? = null
    override fun createApi(builder: Retrofit.Builder): AlbeLixApi {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            AlbeLixApi::class.java
        ) as AlbeLixApi
    }

    override suspend fun fillRamFromCache() {
        // Any failure here is swallowed, including a decode error from super. On failure,
        // albeLix keeps its previous value because the assignment never completes.
        try {
            super.fillRamFromCache()
            // A missing entry or a null value sets albeLix to null rather than keeping the earlier
            // value.
            albeLix = (getFromCache("ID_BILL_SUMMARIES") as AttributeCache?)?.value?.let {
                ApiUtils.json.decodeFromString(AlbeLix.serializer(), it)
            }

        } catch (e: Exception) {
            e.message
        }
    }

    override fun inject(): Interceptor? {
        return null
    }
}

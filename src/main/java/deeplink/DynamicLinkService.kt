/*
 * Extends the cache manager base to supply a DynamicLinkApi, created by RetrofitFactory from the
 * given builder with ApiUtils' shared JSON and a JSON content type.
 */
package deeplink

import account.api.RetrofitFactory
import android.content.Context
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import dynamiclink.DynamicLinkApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class DynamicLinkService(context: Context, retrofitProvider: RetrofitProvider) :
    AbstractCacheManager<DynamicLinkApi>(context, retrofitProvider) {

    override fun createApi(builder: Retrofit.Builder): DynamicLinkApi {
        val json = ApiUtils.json
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            json,
            builder,
            DynamicLinkApi::class.java
        )
    }

    /**
     * This service adds no interceptor of its own.
     */
    override fun inject(): Interceptor? = null
}

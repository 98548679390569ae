/*
 * Specializes the generic cache manager for CarouselApi: it contributes no interceptor and builds
 * the service through RetrofitFactory, passing a JSON media type string, the shared ApiUtils.json
 * instance and the given Retrofit builder.
 */
package carousel.network

import account.api.RetrofitFactory
import android.content.Context
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import carousel.CarouselApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class ShopApiFactory(
    context: Context,
    provider: RetrofitProvider
) : AbstractCacheManager<CarouselApi>(context, provider) {

    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder): CarouselApi =
        RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            CarouselApi::class.java
        )
}

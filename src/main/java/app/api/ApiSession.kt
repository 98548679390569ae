/*
 * Cache manager that builds the RawUrlService Retrofit API with an export-file converter factory
 * and no extra interceptor, and holds the base URL, access token and language values for callers
 * to set.
 */
package app.api

import android.content.Context
import app.export.ExportFileConverter
import app.net2.AbstractCacheManager
import app.net2.RetrofitProvider
import app.web.service.RawUrlService
import okhttp3.Interceptor
import retrofit2.Retrofit

class ApiSession(context: Context, retrofitProvider: RetrofitProvider) :
    AbstractCacheManager<RawUrlService>(context, retrofitProvider) {
    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder): RawUrlService {
        // The factory gets the context and is added before build(), so the created service can use
        // it.
        return builder.addConverterFactory(ExportFileConverter.ExportConverterFactory(context)).build().create(RawUrlService::class.java)
    }

    var baseUrl: String? = null
    var accessToken: String? = null
    var language: String? = null
}

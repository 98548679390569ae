/*
 * Supplies Retrofit and OkHttp builders: builder() fixes the base URL, and client() adds a shared
 * disk cache, 30-second timeouts and two interceptors.
 */
package app.billing

import android.content.Context
import app.auth.AuthInterceptor
import app.navigation.links.AppConfig
import app.net2.RetrofitProvider
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class ApiClientFactory(
        private val context: Context?,
        private val baseUrl: String?,
        private val debug: Boolean
) : RetrofitProvider {

    final override fun builder(): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(baseUrl ?: AppConfig.baseUrl ?: "")
    }

    override fun client(): OkHttpClient.Builder {
        // The cache lives in the companion, so the first call creates it and needs a non-null
        // context; later calls and instances reuse it. 100L * 1024L * 1024L is 104,857,600 bytes.
        if (cache == null) cache = Cache(context!!.cacheDir, 100L* 1024L * 1024L)
        return OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .apply {
                    // AuthInterceptor is added first, so it runs before HeadersInterceptor adds
                    // its headers.
                    interceptors().add(AuthInterceptor(debug))
                    interceptors().add(HeadersInterceptor(context))
                }
    }

    companion object {
        private var cache: Cache? = null
    }
}

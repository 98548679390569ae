/*
 * Builds the OkHttp client and Retrofit builder for calls to the configured base URL, through the
 * RetrofitProvider interface. client() returns a builder with 30-second connect and read timeouts
 * and four interceptors added in order: a frontType header, AuthInterceptor, HeadersInterceptor,
 * and a response interceptor that records the Lastupdatedate header into BotInfo. Requests pass
 * through the interceptors in that order.
 */
package com.orange.care.djingo.network

import android.content.Context
import app.auth.AuthInterceptor
import app.billing.HeadersInterceptor
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.net2.RetrofitProvider
import com.orange.care.djingo.BotInfo
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

class DjingoRetrofitProvider(private val context: Context?) : RetrofitProvider {

    private val headerInterceptor = Interceptor { chain -> headerIntercept(chain) }
    private val djingoResponseInterceptor = Interceptor { chain -> djingoResponseIntercept(chain) }

    override fun client(): OkHttpClient.Builder {
        val client = OkHttpClient.Builder()
        manageInterceptors(client)

        return client
    }

    override fun builder(): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig.djingoBaseUrl ?: "")
    }

    private fun manageInterceptors(client: OkHttpClient.Builder) {
        client
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(AuthInterceptor(true))
            .addInterceptor(HeadersInterceptor(context))
            .addInterceptor(djingoResponseInterceptor)
    }

    companion object {
        private fun headerIntercept(chain: Interceptor.Chain): Response {
            val locationBuilder = chain.request().newBuilder()

            // The theme flag picks the value, APP-MSH when useSoshTheme is true and APP-OEM
            // otherwise, and header() replaces any existing frontType.
            locationBuilder.header(
                "frontType",
                if (UrlResolver.useSoshTheme) "APP-MSH" else "APP-OEM"
            )

            return chain.proceed(locationBuilder.build())
        }

        // Retrieve last update date from header
        private fun djingoResponseIntercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            with(BotInfo) {
                // The current value is saved as the previous one before it is overwritten, so a
                // response without the header leaves lastupdateDate unchanged.
                previusLastupdateDate = lastupdateDate
                lastupdateDate = response.header("Lastupdatedate", previusLastupdateDate)
            }
            return response
        }
    }

}

package client

import app.net2.RetrofitProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * A RetrofitProvider on one base URL whose OkHttp client is set up by [configure]: the 30 s
 * connect and read timeouts the app's other providers use; subclasses add their interceptors after
 * calling it.
 */
abstract class BaseClientConfig(private val baseUrl: String?) : RetrofitProvider {

    override fun builder(): Retrofit.Builder = Retrofit.Builder().baseUrl(baseUrl ?: "")

    override fun client(): OkHttpClient.Builder = OkHttpClient.Builder().also { configure(it) }

    protected open fun configure(client: OkHttpClient.Builder) {
        client.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS)
    }
}

/*
 * Configures the HTTP client with the base URL from AppConfig and adds an auth interceptor after
 * the base setup.
 */
package network

import android.content.Context
import app.auth.AuthInterceptor
import client.BaseClientConfig
import app.navigation.links.AppConfig
import okhttp3.OkHttpClient

class NetworkClientConfigurer(context: Context) : BaseClientConfig(AppConfig.baseUrl) {

    public override fun configure(client: OkHttpClient.Builder) {
        super.configure(client)
        try {
            // This is added after super.configure, so it follows any interceptors the base class
            // adds.
            client.interceptors().add(AuthInterceptor(false))
        } catch (e: RuntimeException) {
        }
    }
}

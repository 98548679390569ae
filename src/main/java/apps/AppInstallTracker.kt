package apps

import android.content.Context
import android.provider.Settings
import app.applications.ApplicationsCallback
import account.api.RetrofitFactory
import app.billing.ApiClientFactory
import app.config4.UrlResolver
import app.net2.ApiUtils
import app.navigation.links.AppConfig
import app.net2.AbstractCacheManager
import app.applications2.ApplicationsApi
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.AppsPlusSendStatData
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The partner applications cache (AppCacheController.cache): the catalogue once loaded, the callback
 * that stores it, and the usage statistics (list viewed, store opened, application installed) sent
 * to the catalogue's stats call.
 */
class AppInstallTracker(context: Context) :
    AbstractCacheManager<ApplicationsApi>(context, ApiClientFactory(context, AppConfig.baseUrl, true)) {

    var applicationResponse: ApplicationResponse? = null

    /** The language the catalogue is asked in. */
    val token: String = Locale.getDefault().language

    val callback = ApplicationsCallback()

    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder): ApplicationsApi = RetrofitFactory.createService(
        MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, ApplicationsApi::class.java
    )

    override fun mustReload() {
        super.mustReload()
        applicationResponse = null
    }

    /** One statistic: action on the application app (its mid). */
    fun trackEvent(context: Context, action: String, app: String) {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        api.postStats(if (UrlResolver.useSoshTheme) "YOUR_APP_ID_1" else "YOUR_APP_ID_2", deviceId, listOf(AppsPlusSendStatData(action, app, System.currentTimeMillis())))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.close()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }

    /** An install that came from the catalogue, named by its store referrer. */
    fun cacheAppName(context: Context, action: String, referrer: String) = trackEvent(context, action, referrer)
}

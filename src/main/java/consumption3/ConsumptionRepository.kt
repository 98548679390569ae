/*
 * Loads a contract's consumption through the Retrofit API set up by its ContractCache base class.
 * It keeps the latest Consumption and the returned LiveData for reuse. consumptionMap is handed to
 * performGetOperation. It stores the result, writes it to the attribute cache on the IO dispatcher
 * and posts a ContractRequest event. refreshConsumption forces a fetch and attaches
 * ConsumptionErrorHandler, which records an error consumption on failure.
 */
package consumption3

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import app.annotation.Events
import com.orange.care.cache.model.AttributeCache
import com.orange.care.conso.model.Consumption
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.mysosh.R
import app.navigation.links.AppConfig
import app.consumption2.ConsumptionApi
import app.net2.ApiUtils
import app.net2.ContractCache
import app.contract2.ContractRequest
import account.api.RetrofitFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.ApiClientFactory
import okhttp3.Interceptor
import okhttp3.MediaType
import app.appointment.model.ApiResult2
import retrofit2.Retrofit
import session.AppSession
import pm.CoreModule
import app.config4.RemoteConfig
import app.config4.UrlResolver

// Fetch consumption data from service
class ConsumptionRepository(context: Context, contractId: String) : ContractCache<ConsumptionApi>(context, contractId, ApiClientFactory(context, AppConfig.consumptionEndpoint, true)) {

    var consumption: Consumption? = null

    var liveData: LiveData<ApiResult2<Consumption>>? = null

    val errorMessage: String = context.resources.getString(R.string.consumption_generic_error_label)
    val errorCode: String = "500"

    fun fetchConsumption(refresh: Boolean): LiveData<ApiResult2<Consumption>> {
        // Reuses the existing LiveData unless none exists yet, the isShouldReload flag is set, or
        // a refresh is requested.
        if (liveData == null || isShouldReload || refresh) {
            // A refresh sends type widget to the API, and a normal fetch sends null.
            val type: String? = if (refresh) "widget" else null
            liveData = performGetOperation(::consumption, ::consumptionMap) {
                val consumptionApi : ConsumptionApi = api
                consumptionApi.getConsumption(contractId, Build.MODEL, type)
            }
        }
        return liveData!!
    }

    fun refreshConsumption() {
        if (RemoteConfig.appStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            val liveData = fetchConsumption(true)
            val observer = ConsumptionErrorHandler(this)
            // observeForever has no lifecycle owner, so the handler stays attached, and each call
            // attaches another handler.
            liveData.observeForever(observer)
        }
    }

    private fun consumptionMap(consumption: Consumption): Consumption {
        val key = "ID_CONSUMPTION-$contractId"
        // Clearing the flag lets later fetchConsumption(false) calls reuse this LiveData.
        isShouldReload = false

        // save to cache in background
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Cache write failures are swallowed, so they never affect the returned value. The
                // key is per contract, for example ID_CONSUMPTION-123 for contract 123.
                val cache = AttributeCache(key, ApiUtils.json.encodeToString(Consumption.serializer(), consumption))
                CoreModule.cacheRepository().save(cache)
            } catch (e: Exception) {
            }
        }
        
        this.consumption = consumption
        Events.post(ContractRequest(contractId))
        return consumption
    }

    override fun createApi(builder: Retrofit.Builder): ConsumptionApi =
        RetrofitFactory.createService(MediaType, "application/json; charset=UTF8", ApiUtils.json, builder, ConsumptionApi::class.java)

    override fun inject(): Interceptor? {
        val baseUrl = UrlResolver.cachedBaseUrl
        return null
    }
}

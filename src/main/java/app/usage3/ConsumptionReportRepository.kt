package app.usage3

import account.api.RetrofitFactory
import android.content.Context
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import app.net2.ApiUtils
import app.net2.ContractCache
import com.orange.care.consumptionreport.model.ConsumptionReport
import consumption.api.ConsumptionReportApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit
import session.AppSession

/** The consumption report of one contract, kept in memory and in the cache. */
class ConsumptionReportRepository(context: Context, contractId: String) :
    ContractCache<ConsumptionReportApi>(context, contractId, ApiClientFactory(context, AppConfig.baseUrl, true)) {

    var consumptionReportCache: ConsumptionReport? = null

    private val cacheKey get() = "ID_CONSUMPTION_REPORT-$contractId"

    override fun createApi(builder: Retrofit.Builder): ConsumptionReportApi =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, ConsumptionReportApi::class.java)

    override fun inject(): Interceptor? = null

    suspend fun fetchConsumptionReport() = api.getConsumptionReport(contractId)

    suspend fun consumptionReportMap(report: ConsumptionReport) {
        isShouldReload = false
        consumptionReportCache = report
        try {
            updateCache(cacheKey, report)
        } catch (e: Exception) {
        }
    }

    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            consumptionReportCache = getFromCache(cacheKey)?.value?.let {
                ApiUtils.json.decodeFromString(ConsumptionReport.serializer(), it)
            }
        } catch (e: Exception) {
        }
    }
}

private val consumptionReportRepositories = HashMap<String, ConsumptionReportRepository>()

/** One repository per contract id. */
fun AppSession.consumptionReportRepository(contractId: String): ConsumptionReportRepository =
    consumptionReportRepositories.getOrPut(contractId) { ConsumptionReportRepository(AppSession.context!!, contractId) }

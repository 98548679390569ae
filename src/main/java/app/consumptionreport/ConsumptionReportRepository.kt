/*
 * Caches one contract's consumption report. createApi builds the Retrofit service with the shared
 * JSON settings. fillRamFromCache loads the base cache, then decodes the stored report JSON into
 * the in-memory report property. The cache key is ID_CONSO_REPORT- followed by the contract id,
 * the same key the save extension writes. report stays null until a stored entry is found or a
 * save assigns it.
 */
package app.consumptionreport

import account.api.RetrofitFactory
import android.content.Context
import app.net2.ApiUtils.json
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.orange.care.consumptionreport.model.ConsumptionReport
import consumption.api.ConsumptionReportApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class ConsumptionReportRepository(context: Context, contractId: String, retrofitProvider: RetrofitProvider) :
    ContractCache<ConsumptionReportApi>(context, contractId, retrofitProvider) {

	/*-----------------------------------------------------------------------------------------------------------------*/
	/* ContractCache Implementation                                                                                    */
	/*-----------------------------------------------------------------------------------------------------------------*/

	override fun createApi(loggingRetrofitBuilder: Retrofit.Builder) : ConsumptionReportApi
			= RetrofitFactory.createService(MediaType, "application/json; charset=UTF8", json, loggingRetrofitBuilder, ConsumptionReportApi::class.java)

	override suspend fun fillRamFromCache() {
		try {
			super.fillRamFromCache()

			// Hydration des attributs cache vers RAM
			val consoReportCacheId = "ID_CONSO_REPORT-${contractId}"
			// A missing cache entry or a null value sets report to null. A decoding error jumps to
			// the catch and leaves report unchanged.
			report = getFromCache(consoReportCacheId)?.value?.let { value ->
				json.decodeFromString(ConsumptionReport.serializer(), value)
			}
		} catch (e: Exception) {
			e.message
		}
	}

	/**
	 * No extra interceptor is added to this API's client.
	 */
	override fun inject(): Interceptor? = null

	/*-----------------------------------------------------------------------------------------------------------------*/
	/* Properties                                                                                                      */
	/*-----------------------------------------------------------------------------------------------------------------*/
	var report: ConsumptionReport? = null
		set(value) {
			field = value
		}
}

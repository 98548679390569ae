/*
 * Retrofit declaration that fetches one contract's consumption report as JSON. Returning Response
 * lets callers check the HTTP status before reading the body.
 */
package consumption.api

import com.orange.care.consumptionreport.model.ConsumptionReport
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ConsumptionReportApi {
    @Headers("Accept: application/json")
    @GET("facture/v1.0/consumptionsReport/contracts/{cid}")
    suspend fun getConsumptionReport(@Path("cid") cid: String): Response<ConsumptionReport>
}

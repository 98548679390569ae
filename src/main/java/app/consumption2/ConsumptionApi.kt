/*
 * Declares the suspend Retrofit call that fetches consumption data for one contract.
 */
package app.consumption2

import com.orange.care.conso.model.Consumption
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsumptionApi {
    @Headers("Accept: application/json")
    @GET("suiviconso/contracts/conso/{cid}")
    suspend fun getConsumption(
            @Path(value = "cid") cid: String,
            @Query("device_name") deviceName: String,
            @Query("media") mediasStr: String?
    ): Response<Consumption>
}

/*
 * Declares the Retrofit calls for an applications service. One GET returns the application list
 * for an API key and language, and one POST uploads a batch of stats records for a device id. Both
 * return a Call, so the caller chooses whether to execute or enqueue it.
 */
package app.applications2

import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.AppsPlusSendStatData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApplicationsApi {
    @Headers("Accept: application/json")
    @GET("api.php/get")
    fun getApplications(
        @Query("apikey") apiKey: String,
        @Query("lang") lang: String): Call<com.orange.care.applications.model.ApplicationResponse>

    // stats
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("api.php/stats")
    fun postStats(
        @Query("apikey") apiKey: String,
        @Query("deviceid") deviceid: String,
        @Body body: List<AppsPlusSendStatData>
    ): Call<ResponseBody>
}

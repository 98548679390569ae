/*
 * Declares suspend Retrofit endpoints for the current user's notifications, capping submission and
 * contact recommendation. Each returns a Retrofit Response, so callers read the HTTP status
 * themselves instead of catching errors for non-success codes.
 */
package api2

import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.notification.model.CymeZaResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface EditoApi {

    @GET("edito/v1/notifications/users/current")
    @Headers("Accept: application/json")
    suspend fun getNotifications(): Response<CymeZaResponse>

    /**
     * The roaming flag is sent as a header and the capping type as a query parameter.
     * Response<Void> means only the status matters and no body is parsed.
     */
    @POST("edito/v1/capping/users/current/contracts")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postCapping(
        @Header("X-App-Roaming") isRoaming: Boolean,
        @Query("cappingType") cappingType: String,
        @Body body: RequestBody
    ): Response<Void>

    @GET("edito/contactReco/users/current")
    @Headers("Accept: application/json")
    suspend fun getContactReco(): Response<CheckInformationsContact>
}

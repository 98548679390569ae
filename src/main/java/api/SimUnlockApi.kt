/*
 * Declares two Retrofit suspend calls on the same unsimlock path, keyed by contract id and usage
 * code: a GET returning a SimUnlockMailResponse and a POST returning a SimUnlockResponse.
 */
package api

import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SimUnlockApi {
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/unsimlock")
    @Headers("Accept: application/json")
    suspend fun getUnlockMail(@Path("cid") cid: String, @Path("usageCode") usageCode: String) : Response<SimUnlockMailResponse>

    /**
     * The body is a raw RequestBody sent as given; unlike the GET, this call also sets a JSON
     * Content-Type header.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/unsimlock")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postUnlock(@Body body: RequestBody, @Path("cid") cid: String, @Path("usageCode") usageCode: String): Response<SimUnlockResponse>
}

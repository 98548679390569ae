/*
 * Declares one Retrofit endpoint that reads a contract's TV service, keyed only by cid.
 */
package api

import com.orange.care.equipment.model.dashboardtv.TvService

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface TvServiceApi {
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/services/tv")
    @Headers("Accept: application/json")
    suspend fun getTvService(
        @Path("cid") cid: String
    ): Response<TvService>
}

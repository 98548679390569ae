/*
 * Declares one Retrofit suspend GET that returns a PukManager.Puk for the device named by contract
 * id and usage code in the path.
 */
package api

import com.orange.care.equipment.manager.PukManager
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PukApi {
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/codePuk")
    suspend fun getPuk(@Path("cid") cid: String, @Path("usageCode") usageCode: String): Response<PukManager.Puk>

}

/*
 * Declares one Retrofit suspend POST that activates the SIM of the device named by contract id and
 * usage code in the path.
 */
package api

import com.orange.care.equipment.manager.SimActivateManager
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SimActivateApi {
    /**
     * The body is a raw RequestBody sent as given, so the caller must build JSON matching the
     * declared Content-Type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/activateSim")
    suspend fun activateSim(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String,
        @Body body: RequestBody
    ): Response<SimActivateManager.ActivateSim>
}

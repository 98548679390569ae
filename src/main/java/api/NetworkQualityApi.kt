/*
 * Declares one Retrofit suspend GET that fetches a NetworkQuality for the device picked by
 * contract id and usage code, both filled into the path.
 */
package api

import com.orange.care.equipment.model.NetworkQuality
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface NetworkQualityApi {
    @Headers("Accept: application/json")
    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/networkQuality")
    suspend fun getNetworkQuality(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String
    ): Response<NetworkQuality>
}

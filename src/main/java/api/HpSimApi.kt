/*
 * Declares one Retrofit endpoint that reads the hpSim action of a contract's device.
 */
package api

import com.orange.care.equipment.model.HpSimResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface HpSimApi {
        /**
         * The userCode parameter fills the usageCode path segment.
         */
        @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/hpSim")
        @Headers("Accept: application/json")
        suspend fun getHpSim(
            @Path("cid") cid: String,
            @Path("usageCode") userCode: String
        ): Response<HpSimResponse>
}

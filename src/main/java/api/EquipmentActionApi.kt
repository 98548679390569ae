/*
 * Declares Retrofit suspend endpoints on contract device paths, where cid and usageCode are path
 * segments, plus an installation resource addressed by query. The posting methods take a
 * RequestBody the caller has already built, so no converter serializes it. HTTP errors come back
 * as unsuccessful Responses, not exceptions.
 */
package api

import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.InstallationInfos
import com.orange.care.equipment.model.wifizen.WifiZen

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Api for equipment actions and installation
 */
interface EquipmentActionApi {

    /**
     * actionId fills the last path segment; the declared Content-Type is applied to the caller's
     * body.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/{id}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postAction(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String,
        @Path("id") actionId: String,
        @Body body: RequestBody
    ): Response<ActionStatus>

    /**
     * A null cid is left out of the query.
     */
    @GET("configEquipement/mlbInstallation")
    @Headers("Accept: application/json")
    suspend fun getInstallationInfos(@Query("cid") cid: String?): Response<InstallationInfos>

    /**
     * Same path as getInstallationInfos, keyed by cfsid instead; Response<Void> carries no body.
     */
    @POST("configEquipement/mlbInstallation")
    @Headers("Accept: application/json")
    suspend fun postInstallation(
        @Query("cfsid") cfsid: String?,
        @Body body: RequestBody
    ): Response<Void>

    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}")
    @Headers("Accept: application/json")
    suspend fun getDevice(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String
    ): Response<Equipment>

    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/welcome")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun sendWelcome(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String,
        @Body body: RequestBody
    ): Response<Void>

    @GET("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/wifiSerenite")
    @Headers("Accept: application/json")
    suspend fun getWifiZen(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String
    ): Response<WifiZen>
    /**
     * Same path as getWifiZen; with no declared Content-Type, the body's own content type is sent.
     */
    @POST("configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/wifiSerenite")
    @Headers("Accept: application/json")
    suspend fun enableWifiSerenite(
        @Path("cid") cid: String,
        @Path("usageCode") usageCode: String,
        @Body body: RequestBody
    ): Response<Void>
}

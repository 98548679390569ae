/*
 * Declares Retrofit suspend endpoints that read and change settings of one device. The endpoints
 * cover wifi parameters and state, reboot, capabilities, per-device internet restrictions, a
 * device schedule, eco mode, energy consumption, service status and readiness checks. Every method
 * sends the cfsid as a header, though the header name differs between groups. Schedule-like
 * resources are handled whole on a base path and one slot at a time with the slot id in the path.
 * Each call returns a Response, so an HTTP error comes back unsuccessful instead of throwing,
 * while network failures throw.
 */
package api

import com.orange.care.equipment.model.EnergyConsumption
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiState

import kotlin.Unit

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Api getting and updating equipment information
 */
interface DashboardApi {
    // WIS
    @GET("wis/v1/device/wifiParameters")
    @Headers("Accept: application/json")
    suspend fun getWifiParameters(
        @Header("cfsID") cfsid:String?,
        @Query("type") status: String?
    ):Response<WifiParameters>

    /**
     * Retrofit drops a null type from the URL, and the explicit Content-Type marks the serialized
     * WifiParameters body as JSON.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("wis/v1/device/wifiParameters")
    suspend fun updateWifiParameters(
        @Header("cfsid") cfsid: String?,
        @Query("type") type: String?,
        @Body wifiParameters: WifiParameters
    ): Response<WifiParameters>

    @GET("wii/v2/device/wifi")
    @Headers("Accept: application/json")
    suspend fun getWifiState(@Header("cfsid") cfsid: String?): Response<WifiState>

    /**
     * Same path as getWifiState; the new state is sent as a StandbyValue body and the reply is
     * parsed as WifiState.
     */
    @PUT("wii/v2/device/wifi")
    @Headers("Accept: application/json")
    suspend fun updateWifiState(
        @Header("cfsid") cfsid: String?,
        @Body body: StandbyValue
    ): Response<WifiState>

    /**
     * The map is serialized as the JSON body; with Response<Unit> any response body is discarded,
     * leaving only status and headers.
     */
    @POST("res/restricted/v1/device/reboot")
    @Headers("Accept: application/json")
    suspend fun reboot(
        @Header("cfsid") cfsid: String?,
        @Body body: Map<String, String>
    ): Response<Unit>

    /**
     * DMOnly is a primitive Boolean, so it is always sent as true or false and never omitted.
     */
    @GET("cas/v1/capabilities")
    @Headers("Accept: application/json")
    suspend fun getCapabilities(@Header("cfsid") cfsid: String?, @Query("DMOnly") DMOnly: Boolean): Response<CapabilitiesValue>

    // DES

    @GET("des/v1/device/devices")
    @Headers("Accept: application/json")
    suspend fun getInternetRestrictionDevices(
        @Header("cfsid") cfsid: String?,
        @Query("internetRestrictions") status: String?,
        @Query("includeInternetRestrictions") includeStatus: String?
    ): Response<List<InternetRestrictionDevices>>

    //  INS
    @GET("ins/v1/device/internetRestrictions/schedule")
    @Headers("Accept: application/json")
    suspend fun getInternetRestrictions(@Header("cfsid") cfsid: String?, @Query("deviceId") deviceId: String?): Response<InternetRestrictions>

    @DELETE("ins/v1/device/internetRestrictions/schedule")
    @Headers("Accept: application/json")
    suspend fun deleteInternetRestrictions(@Header("cfsid") cfsid: String?, @Query("deviceId") deviceId: String?): Response<InternetRestrictions>

    /**
     * Unlike the GET and DELETE, no deviceId query is sent; only the cfsid header and the body say
     * what is replaced.
     */
    @PUT("ins/v1/device/internetRestrictions/schedule")
    @Headers("Accept: application/json")
    suspend fun updateInternetRestrictions(
        @Header("cfsid") cfsid: String?,
        @Body internetRestrictions: InternetRestrictions
    ): Response<InternetRestrictions>

    /**
     * Posts a whole InternetRestrictions body to add one slot; the reply is parsed as the full
     * InternetRestrictions.
     */
    @POST("ins/v1/device/internetRestrictions/schedule/slot")
    @Headers("Accept: application/json")
    suspend fun addInternetRestrictionSlot(
        @Header("cfsid") cfsid: String?,
        @Body internetRestrictions: InternetRestrictions
    ): Response<InternetRestrictions>

    /**
     * Retrofit rejects a null path value while building the request, so slotId must be non-null;
     * deviceId goes in the query.
     */
    @DELETE("ins/v1/device/internetRestrictions/schedule/slot/{slotId}")
    @Headers("Accept: application/json")
    suspend fun deleteInternetRestrictionSlot(
        @Header("cfsid") cfsid: String?,
        @Path("slotId") slotId: String?,
        @Query("deviceId") deviceId: String?
    ): Response<InternetRestrictions>

    /**
     * The slot id goes in the path and the new content in the body, with no deviceId query.
     */
    @PUT("ins/v1/device/internetRestrictions/schedule/slot/{slotId}")
    @Headers("Accept: application/json")
    suspend fun updateInternetRestrictionSlot(
        @Header("cfsid") cfsid: String?,
        @Path("slotId") slotId: String?,
        @Body internetRestrictions: InternetRestrictions
    ): Response<InternetRestrictions>

    //SCE
    @GET("sce/v1/device/schedule")
    @Headers("Accept: application/json")
    suspend fun getSchedule(@Header("cfsid") cfsid: String?): Response<ScheduleValue>

    @PUT("sce/v1/device/schedule")
    @Headers("Accept: application/json")
    suspend fun updateSchedule(@Header("cfsid") cfsid: String?, @Body status: ScheduleValue): Response<ScheduleValue>

    /**
     * Sends no query, which is all that tells it apart from deleteScheduleForDay on the same path.
     */
    @DELETE("sce/v1/device/schedule")
    @Headers("Accept: application/json")
    suspend fun deleteSchedule(@Header("cfsid") cfsid: String?): Response<ScheduleValue>

    @POST("sce/v1/device/schedule/slot")
    @Headers("Accept: application/json")
    suspend fun addScheduleSlot(
        @Header("cfsid") cfsid: String?,
        @Body schedule: ScheduleSlot
    ): Response<ScheduleValue>

    /**
     * A null slotId fails when Retrofit builds the path.
     */
    @DELETE("sce/v1/device/schedule/slot/{slotId}")
    @Headers("Accept: application/json")
    suspend fun deleteScheduleSlot(
        @Header("cfsid") cfsid: String?,
        @Path("slotId") slotId: String?
    ): Response<ScheduleValue>

    /**
     * Same DELETE path as deleteSchedule plus a non-null day query.
     */
    @DELETE("sce/v1/device/schedule")
    @Headers("Accept: application/json")
    suspend fun deleteScheduleForDay(@Header("cfsid") cfsid: String?, @Query("day") day: String): Response<ScheduleValue>

    @PUT("sce/v1/device/schedule/slot/{slotId}")
    @Headers("Accept: application/json")
    suspend fun updateScheduleSlot(
        @Header("cfsid") cfsid: String?,
        @Path("slotId") slotId: String?,
        @Body schedule: ScheduleSlot
    ): Response<ScheduleValue>

    //STY Eco Mode
    @GET("sty/v2/device/ecoMode")
    @Headers("Accept: application/json")
    suspend fun getStandby(@Header("cfsid") cfsid: String?): Response<StandbyValue>

    @PUT("sty/v2/device/ecoMode")
    @Headers("Accept: application/json")
    suspend fun updateEcoMode(@Header("cfsid") cfsid: String?, @Body standbyValue: StandbyValue): Response<StandbyValue>


    /**
     * The fixed query in the path is sent on every call; Retrofit keeps it and adds no other
     * query.
     */
    @GET("con/v1/device/consumption?cpe=elbedex&current=true&useCase=powerUsage")
    @Headers("Accept: application/json")
    suspend fun getCurrentEnergyConsumption (@Header("X-ORANGE-CFSID") cfsid: String?): Response<EnergyConsumption>

    /**
     * Unlike getCurrentEnergyConsumption, the fixed query has no current flag; a null
     * maxLastMonthHistory leaves history out.
     */
    @GET("con/v1/device/consumption?cpe=elbedex&useCase=powerUsage")
    @Headers("Accept: application/json")
    suspend fun getEnergyConsumption (@Header("X-ORANGE-CFSID") cfsid: String?,
                                      @Query("history") maxLastMonthHistory :Int?): Response<EnergyConsumption>

    @GET("ses/v4/servicesStatus")
    @Headers("Accept: application/json")
    suspend fun getServicesStatus (@Header("cfsid") cfsid: String?,
                                   @Query("services") services :String?): Response<ServicesStatus>

    /**
     * Same request as getServicesStatus plus a forceRefresh flag that is always sent.
     */
    @GET("ses/v4/servicesStatus")
    @Headers("Accept: application/json")
    suspend fun getServicesStatusRefreshed (@Header("cfsid") cfsid: String?,
                                   @Query("services") services :String?,
                                   @Query("forceRefresh") forceRefresh :Boolean
    ): Response<ServicesStatus>

    /**
     * Returns the raw ResponseBody without JSON decoding, which the caller must close; null
     * productClass or timestamp is left out.
     */
    @GET("dey/v1/elbedex/ready")
    @Headers("Accept: application/json")
    suspend fun getElbedexReady (@Header("X-ORANGE-CFSID") cfsid: String?,
                                                  @Query("productClass") productClass :String?,
                                                  @Query("timestamp") timestamp :Long?): Response<ResponseBody>
    /**
     * Like getElbedexReady without a timestamp; the raw body must likewise be closed.
     */
    @GET("dey/v1/elbedex/health")
    @Headers("Accept: application/json")
    suspend fun getElbedexHealth (@Header("X-ORANGE-CFSID") cfsid: String?,
                                  @Query("productClass") productClass :String?): Response<ResponseBody>

}

package api

import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.Controls
import com.orange.care.mlb.model.Device
import com.orange.care.mlb.model.DiscoverResponse
import com.orange.care.mlb.model.Room
import com.orange.care.mlb.model.RoomDevice
import com.orange.care.mlb.model.FenraRa
import com.orange.care.mlb.model.FenraRaPositionTest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every header parameter is nullable. Retrofit leaves a null header out of the request, so a null
 * cfsid, knownSsw or device address is omitted rather than sent empty.
 */
interface HomeDeviceApi
{
    /**
     * Ajout d'un equipement dans la maison
     * Request :           POST /nco/v1/devices
     * Data :              RoomDevice
     * Returned object :   Response<RoomDevice>
     */
    @POST("nco/v1/devices")
    @Headers("Accept: application/json")
    suspend fun createDevice(@Header("cfsid") cfsid: String?, @Body body: RoomDevice): Response<RoomDevice?>

    /**
     * Ajout d'une pièce dans la maison
     * Request :           POST /nco/v1/rooms
     * Data :              Room
     * Returned object :   Response<Room>
     */
    @POST("nco/v1/rooms")
    @Headers("Accept: application/json")
    suspend fun createRoom(@Header("cfsid") cfsid: String?, @Body room: Room): Response<Room?>

    /**
     * Update an equipment in the home
     * Request :           PUT /nco/v1/devices/{deviceId}
     * Data :              RoomDevice
     * Returned object :   Response<RoomDevice>
     */
    @PUT("nco/v1/devices/{deviceId}")
    @Headers("Accept: application/json")
    suspend fun updateDevice(@Header("cfsid") cfsid: String?, @Path("deviceId") deviceId: String?, @Body body: RoomDevice): Response<RoomDevice?>

    /**
     * Lance la recherche d'Extender
     * Request :           POST /ssg/pairing/v1/discover
     * Returned object :   Response<DiscoverResponse>
     */
    @POST("ssg/pairing/v1/discover")
    @Headers("Accept: application/json")
    suspend fun discoverDevices(@Header("cfsid") cfsid: String?, @Header("knownSsw") knownSsw: String?, @Query("connectionType") connectionType: DiscoverResponse.ConnectionTypeEnum): Response<DiscoverResponse>

    /**
     * GET
     * /cas/v1/capabilities
     * @param cfsid The CFSID
     * @param dmOnly If the user is a DM Only user
     * @return [Response] <[CapabilitiesValue]>
     */
    @GET("cas/v1/capabilities")
    @Headers("Accept: application/json")
    suspend fun getCapabilities(@Header("cfsid") cfsid: String?, @Query("DMOnly") dmOnly: Boolean): Response<CapabilitiesValue>

    /**
     * Récupère les devices présents dans la maison
     * Request :           GET /nco/v1/devices
     * Data :              void
     * Returned object :   Response<List<Device>>
     */
    @GET("nco/v1/devices")
    @Headers("Accept: application/json")
    suspend fun getDevices(@Header("cfsid") cfsid: String?): Response<List<Device?>?>?

    /**
     * Récupère les information des extenders
     */
    @GET("ssg/pairing/v1/discover/{connectionType}/{timestamp}")
    @Headers("Accept: application/json")
    suspend fun getDiscoverResult(@Header("cfsid") cfsid: String?, @Header("knownSsw") knownSsw: String?, @Path("connectionType") connectionType: String, @Path("timestamp") timestamp: String): Response<DiscoverResponse>

    /**
     * Récupère les pièces présentes dans la maison
     * Request :           GET /nco/v1/rooms
     * Data :              void
     * Returned object :   Response<List<Room>>
     */
    @GET("nco/v1/rooms")
    @Headers("Accept: application/json")
    suspend fun getRooms(@Header("cfsid") cfsid: String?): Response<List<Room?>?>?

    /**
     * Récupère la liste des equipement sans fil
     * @return une liste d'equipement sans fil
     */
    @GET("sss/prerequisite/v1/sswList")
    @Headers("Accept: application/json")
    suspend fun getSswList(@Header("cfsid") cfsid: String?): Response<List<FenraRa?>?>?

    /**
     * Récupère une mesure de la distance vers un extender
     * @param deviceIpAddress IP de l'extender
     * @param deviceMacAddress mac de l'extender
     * @param deviceType type de l'extender
     */
    @GET("ssn/position/v1/test")
    @Headers("Accept: application/json")
    suspend fun getPositionTest(
            @Header("cfsid") cfsid: String?,
            @Header("deviceIpAddress") deviceIpAddress: String?,
            @Header("deviceMacAddress") deviceMacAddress: String?,
            @Query("device") deviceType: String): Response<FenraRaPositionTest?>?

    /**
     * Recupère les controls du device
     * @param deviceIpAddress IP de l'extender
     * @return Contrôles correspondant à l'extender
     */
    @GET("sss/prerequisite/v1/controls")
    @Headers("Accept: application/json")
    suspend fun getControls(@Header("cfsid") cfsid: String?, @Header("deviceIpAddress") deviceIpAddress: String?): Response<Controls?>?
}

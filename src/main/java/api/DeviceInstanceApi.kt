package api

import com.orange.care.mlb.model.CfsidValue

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * A null serialNumber drops the header instead of sending it empty.
 */
interface DeviceInstanceApi {

    // Retrieve the device instance for the given serial number
    @GET("ine/v1/device/instance")
    @Headers("Accept: application/json")
    suspend fun getDeviceInstance(
        @Header("serialNumber") serialNumber: String?
    ): Response<CfsidValue>
}

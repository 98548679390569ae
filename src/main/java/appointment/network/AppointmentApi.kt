/*
 * Declares the Retrofit endpoints for appointments: looking up free slots and visit reasons, and
 * reading, creating, updating, cancelling and deleting appointments. Each method is a suspend call
 * returning the raw Retrofit Response, so callers check the status code and body themselves.
 * Retrofit leaves a query argument passed as null out of the URL, which lets one path serve
 * several query shapes.
 */
package appointment.network

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.Reason
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AppointmentApi {

    /**
     * Returns slots for a category. startDate and the external key pair are always sent, while a
     * null idCategory or marketSegment drops that parameter.
     */
    @Headers("Accept: application/json")
    @GET("visiteur/freeSlots")
    suspend fun getFreeSlots(@Query("startDate") startDate: String,
                             @Query("idCategory") idCategoryInt: Int?,
                             @Query("marketSegment") marketSegment: String?,
                             @Query("natureAppointmentType") natureAppointmentType: String,
                             @Query("productClassification") category: String,
                             @Query("keyNameExternalId") keyName: String,
                             @Query("keyValueExternalId") keyValue: String): Response<ArrayList<DaySlot>>

    /**
     * Uses the same path as getFreeSlots but filters by reason. Here the category is sent as the
     * category parameter, not productClassification.
     */
    @Headers("Accept: application/json")
    @GET("visiteur/freeSlots")
    suspend fun getFreeSlotsByReason(@Query("natureAppointmentType") natureAppointmentType: String?,
                                     @Query("marketSegment") marketSegment: String?,
                                     @Query("advCode") advCode: String?,
                                     @Query("reasonId") reasonId: String?,
                                     @Query("reasonDuration") reasonDuration: String?,
                                     @Query("channel") channel: String?,
                                     @Query("startDate") startDate: String,
                                     @Query("category") category : String): Response<ArrayList<DaySlot>>


    /**
     * Uses the same path again, sending the idAppointment of an existing appointment alongside a
     * non-null category id.
     */
    @Headers("Accept: application/json")
    @GET("visiteur/freeSlots")
    suspend fun getFreeSlotsForAppointment(@Query("startDate") startDate: String,
                                           @Query("idAppointment") id: String?,
                                           @Query("idCategory") category: Int,
                                           @Query("marketSegment") segment: String?,
                                           @Query("natureAppointmentType") nature: String?): Response<ArrayList<DaySlot>>

    /**
     * Leaving out channel sends the default constant; passing null explicitly drops the parameter
     * instead.
     */
    @Headers("Accept: application/json")
    @GET("visiteur/reasons")
    suspend fun getReasons(
        @Query("natureAppointmentType") natureAppointmentType: String,
        @Query("advCode") advCode: String?= null,
        @Query("channel") channel: String? = "OMOI") : Response<List<Reason>>

    /**
     * Lists appointments with no parameters. This call and the other mason+json calls ask for that
     * media type rather than plain JSON.
     */
    @Headers("Content-Type: application/json",
        "Accept: application/vnd.mason+json")
    @GET("appointments")
    suspend fun getAppointments(): Response<List<AppointmentGetResponse>>

    @Headers("Content-Type: application/json",
        "Accept: application/vnd.mason+json")
    /**
     * Shares its path with getAppointmentByPhone, which adds phoneContact to the same lookup.
     */
    @GET("appointments/{id}")
    suspend fun getAppointment(@Path("id") id: String, @Query("natureAppointmentType") typeAppointment: String): Response<AppointmentGetResponse>

    @Headers("Content-Type: application/json",
        "Accept: application/json")
    /**
     * The caller builds the JSON body. The reply is a list of appointments, not a single one.
     */
    @POST("appointmentIntent")
    suspend fun createAppointmentIntent(@Body body: RequestBody): Response<List<AppointmentGetResponse>>

    @Headers("Content-Type: application/json",
                "Accept: application/json")
    /**
     * A null chanel leaves the channel query parameter off.
     */
    @POST("appointments")
    suspend fun createAppointment(@Body body: RequestBody, @Query("channel") chanel: String?): Response<AppointmentGetResponse>

    @Headers("Content-Type: application/json",
        "Accept: application/vnd.mason+json")
    /**
     * The id is substituted into the path, and the caller-built body is sent as JSON.
     */
    @PUT("appointments/{id}")
    suspend fun updateAppointment(@Path("id") id: String, @Body body: RequestBody): Response<AppointmentGetResponse>

    @Headers("Content-Type: application/json",
        "Accept: application/vnd.mason+json")
    @GET("appointments/{id}")
    suspend fun getAppointmentByPhone(@Path("id") id: String, @Query("natureAppointmentType") type: String, @Query("phoneContact") phone: String): Response<AppointmentGetResponse>

    @Headers("Content-Type: application/json",
                "Accept: application/json")
    /**
     * Cancel and delete hit the same DELETE path, and cancel also sends phoneContact.
     * Response<Void> carries no body, so success is read from the status code.
     */
    @DELETE("appointments/{id}")
    suspend fun cancelAppointment(@Path("id") id: String, @Query("natureAppointmentType") mode: String, @Query("phoneContact") phone: String): Response<Void>

    @Headers("Content-Type: application/json",
        "Accept: application/json")
    @DELETE("appointments/{id}")
    suspend fun deleteAppointment(@Path("id") id: String, @Query("natureAppointmentType") mode: String): Response<Void>
}

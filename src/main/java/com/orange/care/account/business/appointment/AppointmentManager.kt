/*
 * Holds the state of an appointment booking flow and turns edits into calls on the appointment
 * API. The manager keeps loaded reasons and appointments, the selected appointment and a draft
 * being built. submitAppointment posts the whole draft. updateComment, updateContact and
 * updateSlot each build a small patch body and wrap it in a sender object whose invoke method is
 * passed to getGenericNetworkResponse. Every request body goes through toRequestBody.
 * resetAppointment must run before submitAppointment, because draftAppointment is lateinit.
 */
package com.orange.care.account.business.appointment

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.util5.DateUtils2
import account.api.RetrofitFactory
import appointment.network.AppointmentApi
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.appointment.PostAppointmentIntent
import com.orange.care.rdv.model.appointment.Reason
import com.orange.care.rdv.model.appointment.TimeSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Extends AbstractCacheManager for AppointmentApi, supplying the API factory and no interceptor.
 */
class AppointmentManager(
        context: Context,
        retrofitProvider: RetrofitProvider,
) : AbstractCacheManager<AppointmentApi>(context, retrofitProvider) {

    /**
     * Patch body for customer notes. SerialName maps the short property names to the JSON keys the
     * API expects. It also implements java.io.Serializable alongside kotlinx serialization.
     */
    @Serializable
    data class CommentUpdate(
        @SerialName("noteCustomer") val cnotes: ArrayList<String>? = null,
        @SerialName("natureAppointmentType") val nat: String,
        @SerialName("phoneContact") val phone: String? = null,
    ) : java.io.Serializable

    /**
     * Patch body for reminder and related-party changes. The notif default of two false flags
     * applies only when the argument is omitted. updateContact always passes
     * response.notificationReminder, so a null there is sent as null.
     */
    @Serializable
    data class ContactUpdate(
        @SerialName("notificationReminder") val notif: AppointmentNotificationReminder? = AppointmentNotificationReminder(false, false),
        @SerialName("relatedParty") val party: AppointmentParty? = null,
        @SerialName("natureAppointmentType") val nat: String,
        @SerialName("phoneContact") val phone: String? = null,
    ) : java.io.Serializable

    /**
     * Patch body carrying a rebuilt slot built by updateSlot.
     */
    @Serializable
    data class SlotUpdate(
        @SerialName("slot") val slot: AppointmentSlot,
        @SerialName("natureAppointmentType") val nat: String,
        @SerialName("phoneContact") val phone: String? = null
    ) : java.io.Serializable

    /**
     * No extra OkHttp interceptor is added for this API.
     */
    override fun inject(): Interceptor? {
        return null
    }

    /**
     * Builds AppointmentApi through RetrofitFactory using the shared ApiUtils.json configuration
     * and a JSON content type.
     */
    override fun createApi(builder: Retrofit.Builder): AppointmentApi = RetrofitFactory.createService(
        MediaType,
        "application/json; charset=UTF8",
        ApiUtils.json,
        builder,
        AppointmentApi::class.java,
    )

    var reasonsLiveData: LiveData<ApiResult2<List<Reason>>>? = null
    var reasons: List<Reason>? = null

    var appointments: List<AppointmentGetResponse>? = null
    var appointmentUpdated = false
    var selectedAppointment: AppointmentGetResponse? = null

    var selectedReason: Reason? = null

    /**
     * Reading this before resetAppointment has run throws UninitializedPropertyAccessException.
     */
    lateinit var draftAppointment: AppointmentGetResponse
    var pendingText: String? = null
    var pendingCode: Int? = null

    /**
     * Clears isShouldReload and caches the appointment in a new IO coroutine scope.
     * selectedAppointment is set at once, without waiting for that save to finish.
     */
    fun selectAppointment(appointment: AppointmentGetResponse) {
        isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch { AppointmentCacheSaver(this@AppointmentManager, appointment)() }
        selectedAppointment = appointment
    }

    /**
     * Starts a fresh empty draft, drops cached reasons and calls mustReload.
     */
    fun resetAppointment() {
        draftAppointment = AppointmentGetResponse()
        reasons = null
        mustReload()
    }

    /**
     * Serializes the draft with some fields stripped for the request, then restores the store and
     * visioChecked so the caller's draft keeps them.
     */
    suspend fun submitAppointment(): ApiResult2<AppointmentGetResponse> {
        val appointmentStore = draftAppointment.appointmentStore
        val visioChecked = draftAppointment.visioChecked
        // Rebuilds the type, using AppointmentCategory(203) when no category is set. An existing
        // category object is reused as the same instance.
        draftAppointment.appointmentType = AppointmentType(
            draftAppointment.appointmentType?.nature,
            draftAppointment.appointmentType?.category ?: AppointmentCategory(203),
            draftAppointment.appointmentType?.context
        )
        // This mutates that reused category, and unlike the store and visioChecked it is not
        // restored after the body is built.
        draftAppointment.appointmentType?.category?.description = null
        draftAppointment.visioChecked = null
        // For VISIO appointments, only the store's edoCode is sent.
        if (draftAppointment.relatedCategory == AppointmentRelatedCategory.VISIO) {
            draftAppointment.appointmentStore = AppointmentStore(edoCode = appointmentStore?.edoCode)
        }
        // The body must be built before the restore steps below; otherwise the stripped fields
        // would be serialized.
        val requestBody = toRequestBody(draftAppointment)
        draftAppointment.appointmentStore = appointmentStore
        draftAppointment.visioChecked = visioChecked
        return getGenericNetworkResponse(call = AppointmentOmoiPostAction(this, requestBody)::invoke)
    }

    /**
     * Sends only the first customer note, or an empty string when there is none. The nature name
     * defaults to STORE when the type or nature is null.
     */
    suspend fun updateComment(response: AppointmentGetResponse): ApiResult2<AppointmentGetResponse> =
        getGenericNetworkResponse(
            call = UpdateCommentLambda(
                this,
                response,
                CommentUpdate(
                    arrayListOf(
                        response.customerNotes?.firstOrNull() ?: ""
                    ),
                    response.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name,
                    response.phoneContact
                )
            )::invoke
        )

    suspend fun updateContact(response: AppointmentGetResponse): ApiResult2<AppointmentGetResponse> =
        getGenericNetworkResponse(
            call = AppointmentContactUpdateSender(
                this,
                response,
                ContactUpdate(
                    response.notificationReminder,
                    response.appointmentParty,
                    response.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name,
                    response.phoneContact
                )
            )::invoke
        )

    /**
     * Joins date and slot times into the yyyy-MM-dd'T'HH:mm pattern before ISO formatting. For
     * example, date D with startTime "09:30" parses "D" + "T09:30".
     */
    suspend fun updateSlot(response: AppointmentGetResponse, date: String, slot: TimeSlot): ApiResult2<AppointmentGetResponse> {
        val startTime = DateUtils2.formatIsoDate(DateUtils2.parseDateWithPattern(date + "T" + slot.startTime, "yyyy-MM-dd'T'HH:mm"))
        val endTime = DateUtils2.formatIsoDate(DateUtils2.parseDateWithPattern(date + "T" + slot.endTime, "yyyy-MM-dd'T'HH:mm"))
        val body = AppointmentSlot(
                date,
                if (response.appointmentType?.nature == AppointmentNatureType.STORE) {
                    response.slot?.idFreeSlot
                } else {
                    slot.id
                },
                startTime,
                endTime
        )
        // The nature name defaults to STORE here as in the other update calls.
        return getGenericNetworkResponse(
            call = AppointmentSlotUpdateSender(
                this,
                response,
                SlotUpdate(
                    body,
                    response.appointmentType?.nature?.name ?: AppointmentNatureType.STORE.name,
                    response.phoneContact
                )
            )::invoke
        )
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun toRequestBody(instance: Any): RequestBody {
            val json = when (instance) {
                is AppointmentGetResponse -> ApiUtils.json.encodeToString(AppointmentGetResponse.serializer(), instance)
                is List<*> -> ApiUtils.json.encodeToString(
                    ListSerializer(PostAppointmentIntent.serializer()),
                    instance as List<PostAppointmentIntent>
                )
                is CommentUpdate -> ApiUtils.json.encodeToString(CommentUpdate.serializer(), instance)
                is ContactUpdate -> ApiUtils.json.encodeToString(ContactUpdate.serializer(), instance)
                is SlotUpdate -> ApiUtils.json.encodeToString(SlotUpdate.serializer(), instance)
                else -> throw IllegalArgumentException("Unsupported type for serialization")
            }
            // Wraps the JSON string with a UTF-8 JSON media type for OkHttp.
            return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        }
    }
}

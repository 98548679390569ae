/*
 * Keeps the latest notification response and contact check in memory, and sends capping tracking
 * events. trackCapping sends a DashboardReco to analytics, then always posts the capping on an IO
 * coroutine. sendCappingWithCodes only does the post. The companion builds a JSON array holding
 * one NotifCapping for the capping request body. Extension functions in this package read and
 * write the fields declared here.
 */
package com.orange.care.notification.business

import account.api.RetrofitFactory
import analytics4.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.LiveData
import api2.EditoApi
import app.appointment.model.ApiResult2
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.notification.model.CymeZaResponse
import com.orange.care.reco.model.DashboardReco
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit

class CymeZaManager(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<EditoApi>(context, retrofitProvider) {

    /**
     * Starts as null and is set nowhere in this class.
     */
    var responseLiveData: LiveData<ApiResult2<CymeZaResponse>>? = null

    var response: CymeZaResponse? = null

    public var checkInformationsContact: CheckInformationsContact? = null

    @Serializable
    data class NotifCapping(val code: String?, val advTracker: String?, val cid: String? = null, val secondaryCode: String? = null) : java.io.Serializable

    /**
     * A src that is not a DashboardReco skips analytics but is still posted by the coroutine
     * below.
     */
    fun trackCapping(src: Any, cappingType: String) {
        (src as? DashboardReco)?.let {
            // If the two codes are equal, the code is sent once. For example, code A with
            // secondary A gives "A", and code A with secondary B gives "A,B".
            val codeCapp = if (it.code == it.secondaryCode) it.code else "${it.code},${it.secondaryCode}"
            AnalyticsTracker.trackCappingEvent(
                cappingType,
                "care-digital_contrats-app_marchand_contrats",
                codeCapp,
                it.getImgResParsed(context),
                it.advTracker
            )
        }
        // This scope is fire-and-forget: the caller does not suspend and the job is not tied to
        // any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            cappingPostCoroutine(cappingType, src)
        }
    }

    fun sendCappingWithCodes(cappingType: String, code: String?, advTracker: String?, cid: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            eventTrackCoroutine(cappingType, code, advTracker, cid)
        }
    }

    companion object {
        fun buildCappingRequestBody(trackingCode: String?, advTracker: String?): RequestBody {
            // cid and secondaryCode keep their null defaults, so the array has exactly one element
            // built from trackingCode and advTracker.
            val listNotifCapping = arrayListOf(NotifCapping(trackingCode, advTracker))
            return RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                ApiUtils.json.encodeToString(
                    ListSerializer(NotifCapping.serializer()),
                    listNotifCapping
                )
            )
        }
    }

    override fun createApi(builder: Retrofit.Builder): EditoApi =
        RetrofitFactory.createService(MediaType, "application/json; charset=UTF8", ApiUtils.json, builder, EditoApi::class.java) as EditoApi

    override fun inject(): Interceptor? = null
}

/**
 * Cache key under which SaveContactInfoCoroutine stores the contact check JSON.
 */
internal const val ID_CHECK_INFO_CONTACT  = "ID_CHECK_INFO_CONTACT"

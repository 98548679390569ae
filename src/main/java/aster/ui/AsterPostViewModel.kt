/*
 * Posts bodies through the aster cache for an id and exposes the answers in two channels:
 * postAster fills asterLiveData and postCeiling fills postResult. postCeiling reads the Compose
 * state ceilingInput, builds a body with one ceiling entry, serializes it with ApiUtils.json and
 * uploads it in viewModelScope. The upload is therefore cancelled if the ViewModel is cleared.
 */
package aster.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import cache3.AsterCacheManager
import com.orange.care.aster.model.AsterPostBody
import com.orange.care.aster.model.AsterPostCeiling
import com.orange.care.aster.model.AsterPostResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AsterPostViewModel : ViewModel() {
    var asterId: String? = null
    val asterLiveData: MutableLiveData<ApiResult2<AsterPostResponse>> =
        MutableLiveData<ApiResult2<AsterPostResponse>>()

    /**
     * Null until a ceiling post completes. It is also null after a post when no cache exists for
     * asterId.
     */
    val postResult = MutableStateFlow<ApiResult2<AsterPostResponse>?>(null)


    /**
     * Text typed by the user for the ceiling amount; postCeiling reads it instead of taking a
     * parameter.
     */
    val ceilingInput = mutableStateOf("")

    /** Posts the services body; the answer replaces asterLiveData's value. Nothing is posted without a cache for asterId. */
    suspend fun postAster(asterId: String, jsonstring: String) {
        AsterCacheManager.getCache(asterId)?.uploadAster(jsonstring = jsonstring)?.let { asterLiveData.value = it }
    }

    /**
     * seiuil becomes the category of the single ceiling entry and may be null.
     */
    fun postCeiling(seiuil: String?) {
        val bodyValue = mutableListOf<AsterPostCeiling>()
        // Strips one trailing "€", so "50€" gives 50. Nothing is posted for empty or non-integer
        // text such as "" or "50,5".
        val disposableReportInt = ceilingInput.value.let { reportAmount ->
            if (reportAmount.contains("€"))
                (reportAmount.substring(0, reportAmount.length - 1)).toIntOrNull()
            else
                reportAmount.toIntOrNull()
        } ?: return
        bodyValue.add(
            AsterPostCeiling(
                category = seiuil,
                spendingLimitAmount = disposableReportInt
            )
        )
        val asterPostBody = AsterPostBody(
            ceiling = bodyValue
        )
        val asterPostBodyBis =
            ApiUtils.json.encodeToString(AsterPostBody.serializer(), asterPostBody)
        // Uses the asterId property, so set it before calling.
        viewModelScope.launch {
            postResult.value =
                AsterCacheManager.getCache(asterId)?.uploadAster(jsonstring = asterPostBodyBis)
        }
    }
}

/*
 * Sends a received notification response to the LiveData observers as a success result.
 */
package com.orange.care.notification.business

import androidx.lifecycle.LiveDataScope
import app.appointment.model.ApiResult2
import com.orange.care.notification.model.CymeZaResponse

suspend fun LiveDataScope<ApiResult2<CymeZaResponse>>.CollectCymeZaCoroutine(it: CymeZaResponse) {
    emit(ApiResult2.Success(it))
}

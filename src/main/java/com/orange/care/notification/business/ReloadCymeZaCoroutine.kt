/*
 * Fetches notifications. A successful reply clears the reload flag, and a successful reply with an
 * empty body also clears the cached response.
 */
package com.orange.care.notification.business

import com.orange.care.notification.model.CymeZaResponse
import retrofit2.Response

suspend fun CymeZaManager.ReloadCymeZaCoroutine(): Response<CymeZaResponse> = api.getNotifications().also {
    if (it.body() == null && it.isSuccessful) {
        response = null
        isShouldReload = false
    }

    if (it.isSuccessful) {
        isShouldReload = false
    }
}

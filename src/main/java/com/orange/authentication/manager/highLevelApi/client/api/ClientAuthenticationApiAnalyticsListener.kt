package com.orange.authentication.manager.highLevelApi.client.api

import android.os.Bundle

/**
 * Receives the library's analytics events.
 */
interface ClientAuthenticationApiAnalyticsListener {
    fun authenticationEventDidOccur(type: String, analyticsEvent: Bundle)
}

/*
 * Calls deleteSchedule on the holder's api, cast to DashboardApi, for the holder's contract id.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class FetchStatusLambda(private val chatSdkHolder: HomeLanManager) {
    suspend operator fun invoke() = (chatSdkHolder.api as DashboardApi).deleteSchedule(chatSdkHolder.contractId)
}

/*
 * Requests getStandby for the holder's contract id through the holder's api, cast to DashboardApi.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class FetchDetailsLambda(private val chatSdkHolder: ChatSdkHolder) {
    suspend operator fun invoke() = (chatSdkHolder.api as DashboardApi).getStandby(chatSdkHolder.contractId)
}

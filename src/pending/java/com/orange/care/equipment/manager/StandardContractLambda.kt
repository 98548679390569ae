/*
 * Fetches WiFi parameters for the owner's contractId with the fixed "standard" argument through
 * DashboardApi.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class StandardContractLambda(private val owner: HomeLanManager) {
    suspend operator fun invoke(): Any? {
        return (owner.api as DashboardApi).getWifiParameters(owner.contractId, "standard")
    }
}

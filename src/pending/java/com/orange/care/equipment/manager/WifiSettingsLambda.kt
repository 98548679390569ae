/*
 * Sends the given WifiParameters to DashboardApi.updateWifiParameters for the owner's contract
 * with type "standard", returning the result untyped as Any?.
 */
package com.orange.care.equipment.manager

import api.DashboardApi
import com.orange.care.mlb.model.WifiParameters

class WifiSettingsLambda(
    private val owner: HomeLanManager,
    private val parameters: WifiParameters
) {
    suspend operator fun invoke(): Any? {
        return (owner.api as DashboardApi).updateWifiParameters(
            cfsid = owner.contractId,
            type = "standard",
            wifiParameters = parameters
        )
    }
}

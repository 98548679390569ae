/*
 * Sends one Wi-Fi state update for the repository's contract, building the enable flag from the
 * optional standby value.
 */
package com.orange.care.equipment.manager

import api.DashboardApi
import com.orange.care.mlb.model.StandbyValue

/**
 * Invoking it throws ClassCastException unless repository.api is a DashboardApi.
 */
class StandbyUpdateLambda2(private val repository: HomeLanManager, private val standby: Boolean?) {
    /**
     * A null standby is sent as false.
     */
    suspend operator fun invoke() = (repository.api as DashboardApi).updateWifiState(repository.contractId, StandbyValue(enable = standby == true))
}

/*
 * Sends the eco-mode state for key on the manager's contract.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.StandbyValue

/**
 * Activation/désactivation du mode eco
 */
class StandbyUpdateLambda(
    private val manager: HomeLanManager,
    private val enabled: Boolean?,
    private val key: String
    ) {

    suspend operator fun invoke(): Any? {
        return enabled.let {
            // A null enabled counts as false, since only true gives true here.
            manager.api.updateEcoMode(manager.contractId, StandbyValue(key, it == true))
        }
    }
}

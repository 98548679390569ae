/*
 * Deletes an internet restriction slot for the owner's contractId, passing contractType and
 * settingName through to DashboardApi as given.
 */
package com.orange.care.equipment.manager

import api.DashboardApi

class ContractSettingsLambda(private val owner: HomeLanManager, private val contractType: String, private val settingName: String) {
    suspend operator fun invoke(): Any? {
        return (owner.api as DashboardApi).deleteInternetRestrictionSlot(owner.contractId, contractType, settingName)
    }
}

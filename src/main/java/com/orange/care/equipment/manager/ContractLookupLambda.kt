/*
 * Calls getTvService for the owner's contractId, casting the owner's api to TvServiceApi.
 */
package com.orange.care.equipment.manager

import api.TvServiceApi

class ContractLookupLambda(private val owner: DashboardTvRepository) {
    suspend operator fun invoke(): Any? {
        return (owner.api as TvServiceApi).getTvService(owner.contractId)
    }
}

/*
 * Fetches the HpSim entry for key through the factory's api, cast to HpSimApi.
 */
package com.orange.care.equipment.manager

import api.HpSimApi

class ServiceCacheLambda(private val serviceSource: EquipmentApiFactory, private val key: String) {
    suspend operator fun invoke() = (serviceSource.api as HpSimApi).getHpSim(serviceSource.contractId, key)
}

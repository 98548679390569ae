/*
 * Fetches the Wi-Fi state of the manager's contract from its API.
 */
package com.orange.care.equipment.manager

class WifiStateLambda(private val manager: HomeLanManager) {

    suspend operator fun invoke(): Any? = manager.api.getWifiState(manager.contractId)

}

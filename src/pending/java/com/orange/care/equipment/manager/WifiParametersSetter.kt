/*
 * Stores non-null parameters on the manager, replacing whatever value was held before.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.WifiParameters

class WifiParametersSetter(private val receiver: HomeLanManager) {
    operator fun invoke(data: WifiParameters) {
        receiver.wifiParameters = data
    }
}

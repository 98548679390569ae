/*
 * Reads and writes the manager's wifiParameters directly; set also accepts null and stores it as
 * given.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.WifiParameters

class WifiParametersProperty(private val receiver: HomeLanManager) {
    fun get(): WifiParameters? = receiver.wifiParameters
    fun set(value: WifiParameters?) {
        receiver.wifiParameters = value
    }
}

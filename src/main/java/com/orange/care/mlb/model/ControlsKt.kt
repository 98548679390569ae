@file:JvmName("ControlsKt")

package com.orange.care.mlb.model

/**
 * return true if all device control are success
 */
fun Controls.prerequisiteSuccess(): Boolean {
    // False as soon as any one of the four checks fails.
    return isWifiEnabled && isWifi5GHzActivated && isWpsAvailableOnWifi5GHz && isDeviceConnectedOnElbedex
}

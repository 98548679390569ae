/*
 * Gives the MCS table for the N, AC and AX standards; B, G and AD have none and yield null.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

internal val WifiStandard.mcsTable: McsTables.McsTable?
    get() {
        return when (this) {
            WifiStandard.WIFI_STANDARD_N -> McsTables.HtMcsTable
            WifiStandard.WIFI_STANDARD_AC -> McsTables.VhtMcsTable
            WifiStandard.WIFI_STANDARD_AX -> McsTables.HeMcsTable
            else -> {
                null
            }
        }
    }

package com.v3d.android.library.wifi.wifi.model.beacon

/**
 * BSS Load element: stations associated with the access point and the share of time (0 to 1) it
 * sensed the channel busy.
 */
data class BssLoad(val stationCount: Int, val channelUtilization: Double)

package com.v3d.android.library.wifi.wifi.model.beacon

import app.wifi.state.Bandwidth

/**
 * HT Capabilities element: supported widths (20 MHz, and 40 MHz when announced), short guard
 * intervals, the supported MCS indexes in ascending order and the spatial streams they span.
 */
data class HtCapabilities(
    val channelWidths: List<Bandwidth>,
    val shortGi20MHz: Boolean,
    val shortGi40MHz: Boolean,
    val mcs: List<Int>
) {
    /** One stream per 8 MCS indexes: the highest index 15 gives 2 streams. */
    val spatialStreams: Int = (mcs.maxOrNull() ?: -1) / 8 + 1
}

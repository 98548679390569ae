package com.v3d.android.library.wifi.wifi.model.beacon

import app.util.numeric.FrequencyUtils
import app.wifi.state.Bandwidth

/**
 * HT Operation element: primary channel, secondary channel offset (0 none, 1 above, 3 below) and
 * the width in use; the primary frequency, the band and the edges of the channel in MHz derive
 * from them.
 */
data class HtInformation(
    val primaryChannel: Int,
    val secondaryChannelOffset: Int,
    val channelWidth: Bandwidth
) {
    /** Channel 14 is 2484 MHz; other channels up to 14 are 2.4 GHz, higher ones 5 GHz. */
    val frequency: Int = when {
        primaryChannel == 14 -> 2484
        primaryChannel < 14 -> 2407 + 5 * primaryChannel
        else -> 5000 + 5 * primaryChannel
    }

    val band: FrequencyUtils.Band =
        if (frequency >= 5925) FrequencyUtils.Band.STANDARD_6GHZ
        else if (frequency >= 5170) FrequencyUtils.Band.STANDARD_5GHZ
        else FrequencyUtils.Band.STANDARD_24GHZ

    private val center: Int = when {
        channelWidth != Bandwidth.WIDTH_40_MHZ -> frequency
        secondaryChannelOffset == 1 -> frequency + 10
        secondaryChannelOffset == 3 -> frequency - 10
        else -> frequency
    }

    val minimumFrequency: Int = center - channelWidth.width / 2

    val maximumFrequency: Int = center + channelWidth.width / 2
}

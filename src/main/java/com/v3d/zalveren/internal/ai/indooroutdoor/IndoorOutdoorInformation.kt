/*
 * Holds one prediction: the Mode whose model produced it, the chosen Status and its confidence,
 * with Status values numbered 1 to 6.
 */
package com.v3d.zalveren.internal.ai.indooroutdoor

import androidx.annotation.Keep

@Keep
public data class IndoorOutdoorInformation(
    public val mode: IndoorOutdoorConfiguration.Mode,
    public val status: Status,
    public val confidence: Float
) {

    @Keep
    public enum class Status(public val value: Int) {

        INDOOR(1),
        OUTDOOR(2),

        DEEP_INDOOR(3),
        SHALLOW_INDOOR(4),
        SEMI_OUTDOOR(5),
        OPEN_OUTDOOR(6)
    }
}

/*
 * Carries a single position rating and can be serialized with Java or kotlinx.serialization.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class FenraRaPositionTest(
    val positionLevel: PositionLevelEnum
):Serializable {

    /**
     * Ordered from too close through ideal to too far; both ends are rated bad.
     */
    enum class PositionLevelEnum {
        KOTOOCLOSE, //BAD
        OKTOOCLOSE, //GOOD
        OKIDEAL, //VERY GOOD
        OKTOOFAR, //GOOD
        KOTOOFAR //BAD
    }
}

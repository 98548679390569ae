/*
 * Models a carbon footprint with its volume, units, display texts and optional links, and can be
 * serialized through both kotlinx.serialization and Java serialization.
 */
package com.orange.care.conso.model

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing carbonVolume becomes 0, while an explicit null stays null.
 */
@Serializable
data class CarbonFootprint(
    val carbonVolume: Int? = 0,
    val carbonUnits: String? = null,
    val displayCarbonText: String? = null,
    val equivalenceText: String? = null,
    val equivalenceUnitsText: String? = null,
    val linkOrangeCarbonCommitment: TitleLink? = null,
    val linkOrangeEcoTips: TitleLink? = null,
    val linkCarbonFootprint: TitleLink? = null
) : java.io.Serializable {
    // Serialized, but kept out of equals, hashCode, toString and copy
    var reinitDate: String? = null
}

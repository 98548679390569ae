/*
 * Holds an optional list of standard entries, null by default, serializable with Java or
 * kotlinx.serialization.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class WifiParameters(
    var standard: List<WifiParametersStandard>? = null

):Serializable {

}

/*
 * Data holder decoded by kotlinx.serialization that maps the keys displayAlertIcon, displayHF and
 * emptyGauge onto is-prefixed properties, and also implements java.io.Serializable for Java
 * serialization.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a default, so a key missing from the input decodes to 0, false
 * or null instead of failing; an explicit null still decodes as null.
 */
@Serializable
data class Synthesis constructor(
    var nbUsageAlert: Int? = 0,

    @SerialName("displayAlertIcon")
    var isDisplayAlertIcon: Boolean? = false,

    @SerialName("displayHF")
    var isDisplayHF: Boolean? = false,

    @SerialName("emptyGauge")
    var isEmptyGauge: Boolean? = false,

    var usageText: String? = null,
    var stateText: String? = null,
    var mainText: String? = null,
    var mainCredit: MainCredit? = null,
    var dateText: String? = null,
    var gauge: Gauge? = null
): java.io.Serializable {
}

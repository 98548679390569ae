/*
 * Holds the texts and display flags of one bundle entry, decoded by kotlinx.serialization under
 * the listed keys and also java.io.Serializable. Equality and hash code compare all five fields by
 * value.
 */
package com.orange.care.conso.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
open class BundleElement : Serializable {
    @SerialName("usageText")
    var usageText: String? = null
    @SerialName("stateText")
    var stateText: String? = null
    @SerialName("mainText")
    var mainText: String? = null
    @SerialName("displayAlertIcon")
    var isDisplayAlertIcon: Boolean = false
    @SerialName("displayGauge")
    var isDisplayGauge: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleElement) return false

        if (usageText != other.usageText) return false
        if (stateText != other.stateText) return false
        if (mainText != other.mainText) return false
        if (isDisplayAlertIcon != other.isDisplayAlertIcon) return false
        if (isDisplayGauge != other.isDisplayGauge) return false

        return true
    }

    override fun hashCode(): Int {
        // Null texts count as 0, and each step multiplies by 31 before adding the next field, in
        // the same order as equals.
        var result = usageText?.hashCode() ?: 0
        result = 31 * result + (stateText?.hashCode() ?: 0)
        result = 31 * result + (mainText?.hashCode() ?: 0)
        result = 31 * result + isDisplayAlertIcon.hashCode()
        result = 31 * result + isDisplayGauge.hashCode()
        return result
    }
}

/*
 * Extends the bundle entry with an extra text, a top-up flag, two credit objects and a
 * remaining-quantity text, serialized the same way. Equality requires the base fields to match,
 * then compares additionalText and isDisplayTopup. toString prints only the fields declared here.
 */
package com.orange.care.conso.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
class BundleSummary : BundleElement(), Serializable {
    @SerialName("additionalText")
    var additionalText: String? = null
    @SerialName("displayTopup")
    var isDisplayTopup: Boolean = false
    @SerialName("mainCredit")
    var mainCredit: MainCredit? = null
    @SerialName("additionalCredit")
    var additionalCredit: MainCredit? = null

    @SerialName("quantityLeftText")
    var quantityLeftText: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleSummary) return false
        // Checks the five inherited fields through the base comparison before the local ones.
        if (!super.equals(other)) return false

        if (additionalText != other.additionalText) return false
        if (isDisplayTopup != other.isDisplayTopup) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in the same two fields that equals compares.
        var result = super.hashCode()
        result = 31 * result + (additionalText?.hashCode() ?: 0)
        result = 31 * result + isDisplayTopup.hashCode()
        return result
    }

    override fun toString(): String {
        return "BundleSummary(additionalText=$additionalText, isDisplayTopup=$isDisplayTopup, mainCredit=$mainCredit, additionalCredit=$additionalCredit, quantityLeftText=$quantityLeftText)"
    }
}

/*
 * Data model for one installed option, decoded with kotlinx.serialization and also usable as
 * java.io.Serializable. Every field is nullable with a default, so keys missing from the payload
 * decode to null or false. Two computed properties derive flags from nested message and catalog
 * data.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstalledOption(
        var status: String? = null,
        var type: String? = null,
        var substitutesPriceInfo: String? = null,
        var activationDate: String? = null,
        var soCode: String? = null,
        var sortKey: String? = null,
        var catalogDetails: OptionCatalogDetails? = null,
        @Serializable(with = TargetSerializer::class) var target: Link? = null,
        var endDate: String? = null,
        var installedDiscounts: ArrayList<OptionInstalledDiscount>? = null,
        @SerialName("stillEngaged") var isStillEngaged: Boolean? = false,
        @SerialName("recentlyActivated") var isRecentlyActivated: Boolean? = false,
        var engagementEndDate: String? = null,
        var editorialContent: EditorialContent? = null,
        var optionMessages: OptionMessages? = null,
        val optionActions: ArrayList<O2ResponseOptionActions>? = null,
        val products: List<O2Product>? = null,
        val cancellationInfoMessage : CancellationInfoMessage? = null
) : java.io.Serializable {

    /** Return true if this option has a discount info   */
    val hasDiscount: Boolean
        get() {
            // Copying the mutable property into a local lets the compiler smart-cast it to
            // non-null.
            val optionMessages = this.optionMessages
            if (optionMessages != null) {

                // A discount object whose message is null counts as no discount.
                if (optionMessages.discount?.message != null) {
                    return true
                }
            }

            return false
        }

    val isPass: Boolean
        get() {
            // A missing catalogDetails or classifications list yields false.
            val classifications = catalogDetails?.classifications ?: return false

            for (classification in classifications) {
                // Both fields must match on the same entry; type "TYPE_OPTION" with name "PASS"
                // returns true, while name "PASS" with any other type does not.
                if (classification.type == "TYPE_OPTION" && classification.name == "PASS") {
                    return true
                }
            }

            return false
        }

    companion object {
        const val ACTIVATED = "activated"
        const val PENDING_ACTIVATED = "pending activated"
    }
}

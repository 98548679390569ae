package com.orange.care.o2.model.o2.cancellation

import android.text.TextUtils
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class O2CancellationOption(
        var name: String? = null,
        var category: String? = null,
        var digitalEligibility: Boolean?,
        var clientEligibility: Boolean?,
        var notEligibleReason: O2NotEligibleReason?,
        var commitment: O2Commitment?,
        var cancellationDate: O2CancellationDate?,
        var antiChurn: O2AntiChurn?,
        var refund: O2Refund?,
        var specificMessage: String? = null,
        var equipmentsReturn: ArrayList<O2EquipmentReturn>?,
        var holderEmail: String? = null,
        var holderMobilePhone: String? = null,
        var soCode: String? = null,
        var price: String? = null,
        val programmedCancellation: ProgrammedCancellation? = null,
        val rollBackCancellation: RollBackCancellation? = null
) : java.io.Serializable {

    /**
     * Unlike the generated equals, this compares only category, both eligibility flags,
     * specificMessage, holderEmail, holderMobilePhone, soCode and price. Name, reasons, dates,
     * commitment, antiChurn, refund, equipment returns and the programmed or rollback
     * cancellations never affect the result.
     */
    fun isEqualTo(other: Any?): Boolean {
        // if the object passed is not an O2CancellationOption, should not be equals
        if (other !is O2CancellationOption) {
            return false
        }

        val otherOption = other as O2CancellationOption?
        // if the field "category" of the passed object is different, should not be equals
        if (otherOption!!.category != category) {
            return false
        }
        // if the field "digitalEligibility" of the passed object is different, should not be equals
        if (otherOption.digitalEligibility != digitalEligibility) {
            return false
        }
        // if the field "clientEligibility" of the passed object is different, should not be equals
        if (otherOption.clientEligibility != clientEligibility) {
            return false
        }

        // if the field "specificMessage" of the passed object is different, should not be equals
        if (otherOption.specificMessage != specificMessage) {
            return false
        }
        // if the field "holderEmail" of the passed object is different, should not be equals
        if (otherOption.holderEmail != holderEmail) {
            return false
        }
        // if the field "holderMobilePhone" of the passed object is different, should not be equals
        if (otherOption.holderMobilePhone != holderMobilePhone) {
            return false
        }
        // if the field "soCode" of the passed object is different, should not be equals
        if (otherOption.soCode != soCode) {
            return false
        }
        // if the field "price" of the passed object is different, should not be equals
        return if (otherOption.price != price) {
            false
        } else true

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an option is cacheable only when name
     * has at least one character.
     */
    fun isValidForCache(): Boolean = !TextUtils.isEmpty(name)
}

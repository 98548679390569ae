package app.family.contracts

import android.widget.CompoundButton
import com.orange.care.family.model.MobilePhoneCarrier
import com.orange.care.family.model.MobilePhoneCarrierType

/**
 * Listener for the "no access rights to contract" checkbox
 * When checked, clear all the member contract selection
 * When unchecked, the last selection is restored
 */

class RestrictedCheckListener(private val fragment: FamilyMemberContractsFragment) :
        CompoundButton.OnCheckedChangeListener {

    /**
     * Checking clears every box and the member's contracts and sets the carrier to NONE.
     * Unchecking restores the fragment's saved list and always sets ORANGE_SOSH, whatever the
     * carrier was before.
     */
    override fun onCheckedChanged(checkbox: CompoundButton, isSelected: Boolean) {
        if (isSelected) {
            for (c in fragment.checkBoxes) {
                c.isChecked = false
            }

            // Remove old associated contracts
            fragment.member!!.clearMemberContracts()
            fragment.member!!.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.NONE)
        } else {
            // Restore old associated contracts
            fragment.member!!.associatedContracts = fragment.associatedContracts
            fragment.member!!.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.ORANGE_SOSH)
        }
        // The no-contract box follows whether the member now has no contracts. Every member!!
        // throws if the fragment has no member.
        fragment.noContractBox?.isChecked = fragment.member!!.associatedContracts.isNullOrEmpty()
    }
}

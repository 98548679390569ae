/*
 * Lists two ways to remove a family member, hide or delete. Each carries its wire name plus string
 * resources for button, title, message and confirmation, and fromString maps text back to an
 * operation.
 */
package com.orange.care.family.model

import androidx.annotation.StringRes
import com.orange.mysosh.R
import java.io.Serializable

enum class FamilyMemberDeleteOperation(val nameValue: String, @StringRes val actionLabel: Int, @StringRes val titleLabel: Int, @StringRes val messageLabel: Int, @StringRes val confirmationLabel: Int)
    : Serializable {
    HIDE("HIDE", R.string.family_hide_member_button, R.string.family_member_hide_title, R.string.family_member_hide_message, R.string.family_hide_member_confirmation_label),
    DELETE("DELETE", R.string.family_delete_member_button, R.string.family_member_delete_title, R.string.family_member_delete_message, R.string.family_delete_member_confirmation_label);

    companion object {
        @JvmStatic
        fun fromString(text: String?): FamilyMemberDeleteOperation? {
            text?.let {
                for (operation in values()) {
                    // Matches by substring, so "DELETE_MEMBER" yields DELETE; the first match in
                    // declaration order wins, and null or unmatched text returns null.
                    if (it.contains(operation.nameValue)) {
                        return operation
                    }
                }
            }
            return null
        }
    }
}

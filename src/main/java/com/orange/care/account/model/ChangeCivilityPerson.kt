package com.orange.care.account.model

import android.util.Patterns
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The civility held by the account, as the change-civility form shows and sends it. A field the
 * form does not show stays null and is not checked.
 */
@Serializable
data class ChangeCivilityPerson(
    val reasonId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val emailAddress: String? = null,
    val gender: ChangeCivilityPersonGender? = null,
    @SerialName("shouldUpdateEmail")
    val isShouldUpdateEmail: Boolean = false
) : java.io.Serializable {
    val isEmailValid: Boolean
        get() = emailAddress.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()

    val isFirstNameValid: Boolean
        get() = firstName == null || firstName.isNotBlank()

    val isLastNameValid: Boolean
        get() = lastName == null || lastName.isNotBlank()
}

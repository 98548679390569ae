/*
 * Carries one appointment party's identity and contact details and checks each field with its own
 * method, which returns false on null or blank input. isValid combines the name, phone and
 * civility checks.
 */
package com.orange.care.rdv.model.appointment

import android.text.TextUtils
import app.nav.RegexUtil
import java.io.Serializable

@kotlinx.serialization.Serializable
data class AppointmentParty (
        val civility: AppointmentPartyCivility? = null,
        val firstName: String? = null,
        val lastName: String?,
        var phoneContact: String?,
        var email: String? = null): Serializable{

        fun isCivilityValid() : Boolean {
                return civility?.let{
                        true
                } ?: false
        }
        fun isEmailValid() : Boolean {
                // The empty and null tests run first, so the forced unwrap is only reached for a
                // non-empty address.
                return if( !TextUtils.isEmpty(email) && email != null && RegexUtil.matches( "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$",email!!))true else false
        }
        fun isFirstNameValid() : Boolean {
                // Trimming first makes a whitespace-only name fail, as with the last name below.
                return !TextUtils.isEmpty(firstName?.trim())
        }
        fun isLastNameValid() : Boolean {
                return !TextUtils.isEmpty(lastName?.trim())
        }

        // French mobile number (6 or 7 after the prefix 0, 33, +33 or 0033)
        fun isPhoneValid() : Boolean {
               // After the 6 or 7, exactly 8 or 12 digits must follow; for example +33612345678
               // passes as +33, then 6, then 12345678.
               return if(!TextUtils.isEmpty(phoneContact) && phoneContact != null && RegexUtil.matches("^(((\\+|00)?33|0)[6-7](\\d{8})|((\\+|00)?33|0)[6-7](\\d{12}))$", phoneContact!!))true else false
        }

        /**
         * Email is not checked here, so a party with a missing or malformed email can still pass.
         */
        fun isValid(): Boolean{
                return isFirstNameValid() && isLastNameValid() && isPhoneValid() && isCivilityValid()
        }
}

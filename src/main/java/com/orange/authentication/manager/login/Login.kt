/*
 * Turns a typed identifier or an identity response into a Login holding its type, a shown form and
 * a normalised form. fromGivenLogin tries the email pattern first and the mobile pattern second.
 * fromIdentityResponse prefers a non-blank msisdn over the email. Both trace an error and throw
 * IllegalArgumentException when neither fits. displayLogin derives the on-screen text from type
 * and givenLogin.
 */
package com.orange.authentication.manager.login

import com.orange.authentication.manager.IdentifierType
import com.orange.authentication.manager.IdentityResponse
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.traceError
import regex.RegexUtils
import java.util.regex.Pattern

data class Login(
    val type: IdentifierType,
    val givenLogin: String,
    val formattedLogin: String
) {

    companion object Factory {
        /**
         * Example: " 06 12-34.56.78 " is trimmed and fails the email test. It becomes
         * "0612345678", keeps the last nine digits "612345678" and gives formattedLogin
         * "33612345678". givenLogin keeps the trimmed, lowercased text with its separators.
         */
        fun fromGivenLogin(givenLogin: String): Login {
            val formattedGivenLogin = givenLogin.trim().lowercase()
            return if (isValidEmail(formattedGivenLogin)) {
                Login(type = IdentifierType.EMAIL, givenLogin = formattedGivenLogin, formattedLogin = formattedGivenLogin)
            } else {
                val formattedLogin = formattedGivenLogin.replace(Regex("[ .-]"), "")
                if (isValidMsisdn(formattedLogin) && formattedLogin.length > 8) {
                    val rcv = formattedLogin.substring(formattedLogin.length - 9, formattedLogin.length)
                    val userMsisdn = "33${rcv}"

                    Login(type = IdentifierType.MOBILE, givenLogin = formattedGivenLogin, formattedLogin = userMsisdn)
                } else {
                    val errorMessage = "error parsing login $givenLogin"
                    traceError(errorMessage)
                    throw IllegalArgumentException("given login is neither email or msisdn")
                }
            }
        }

        fun fromIdentityResponse(identityResponse: IdentityResponse): Login {
            traceDebug("fromIdentityResponse : identityResponse= $identityResponse ")
            return identityResponse.msisdn?.let { msisdn ->
                if (msisdn.isNotBlank()) {
                    // Example: msisdn "33 6 12 34 56 78" becomes "33612345678", which is stored as
                    // formattedLogin, while givenLogin gets "0612345678", built from its last nine
                    // digits.
                    val givenLogin = msisdn.trim().replace(" ", "")
                    val formattedLogin = "0" + givenLogin.takeLast(9)
                    Login(type = IdentifierType.MOBILE, givenLogin = formattedLogin, formattedLogin = givenLogin)
                } else {
                    // A blank msisdn falls back to the email; a null email reaches the run block
                    // below and throws the same error.
                    identityResponse.email?.let { email ->
                        if (!email.isNullOrBlank()) {
                            // Emails from the response are only trimmed, not lowercased as in
                            // fromGivenLogin.
                            val formattedEmail = email.trim()
                            Login(type = IdentifierType.EMAIL, givenLogin = formattedEmail, formattedLogin = formattedEmail)
                        } else {
                            val errorMessage = "error parsing login"
                            traceError(errorMessage)
                            throw IllegalArgumentException("Given login is neither email nor MSISDN")
                        }
                    }
                        ?: run {
                            val errorMessage = "error parsing login"
                            traceError(errorMessage)
                            throw IllegalArgumentException("Given login is neither email nor MSISDN")
                        }
                }
            }
                ?: run {
                // Reached only when msisdn is null, because the let block above either returns a
                // Login or throws.
                val email = identityResponse.email
                if (!email.isNullOrBlank()) {
                    val formattedLogin = email.trim()
                    Login(type = IdentifierType.EMAIL, givenLogin = formattedLogin, formattedLogin = formattedLogin)
                } else {
                    val errorMessage = "error parsing login"
                    traceError(errorMessage)
                    throw IllegalArgumentException("Given login is neither email nor MSISDN")
                }
            }
        }

        private fun isValidEmail(email: String?): Boolean {
            // Strings without an @ are rejected before the pattern is compiled. The pattern needs
            // a local part starting with a letter, digit, underscore or dash. It also needs at
            // least one dot in the domain, so "a@b" is rejected.
            return if (email != null && email.contains("@")) {
                val compile = Pattern.compile("^[a-zA-Z0-9_-]+([.][a-zA-Z0-9_\\-+]+)*@([a-zA-Z0-9-]+[.])+[a-zA-Z0-9-]+$")
                compile.matcher(email).matches()
            } else {
                false
            }
        }

        private fun isValidMsisdn(msisdn: String?): Boolean {
            // Allows spaces, dots or dashes between any digits and an optional 00 or + prefix.
            // Next comes 33, 590, 594, 596, 262 or a single 0, then 6 or 7, then exactly eight
            // more digits.
            val regex = "^[ .-]*(?:0[ .-]*0|\\+)?[ .-]*(?:3[ .-]*3|5[ .-]*9[ .-]*0|5[ .-]*9[ .-]*4|5[ .-]*9[ .-]*6|2[ .-]*6[ .-]*2|0)[ .-]*(?:6|7)[ .-]*(\\d[ .-]*){8}[ .-]*\$\$"
            return if (msisdn == null) {
                false
            } else {
                Regex(regex).matches(msisdn)
            }
        }
    }

    /**
     * Computed once on first access and then cached; the vals it reads never change, so the cached
     * value stays consistent.
     */
    val displayLogin by lazy {
        if (isMobile) {
            // keeps the last 9 digits and formats them as 0X XX XX XX XX
            RegexUtils.replace("[\\s.-]", givenLogin, "").let {
                // Needs at least 9 characters after whitespace, dots and dashes are removed, otherwise removeRange
                // throws. Example: "0612345678" keeps "612345678" and is shown as "06 12 34 56
                // 78".
                val msisdn = it.removeRange(0, it.length - 9).toString()
                "0${msisdn.substring(0, 1)} ${msisdn.substring(1, 3)} ${msisdn.substring(3, 5)} ${
                    msisdn.substring(
                        5,
                        7
                    )
                } ${msisdn.substring(7, 9)}"
            }
        } else {
            // Any non-mobile login is shown exactly as stored.
            givenLogin
        }
    }

    val isEmail: Boolean
        get() = type == IdentifierType.EMAIL

    val isMobile: Boolean
        get() = type == IdentifierType.MOBILE
}

/*
 * Builds the navigation action from the deported passkey sign-in screen to the error screen. The
 * action carries the error result as a string argument. The outer class cannot be instantiated, so
 * callers get the action only through the companion factory.
 */
package com.orange.authentication.manager.passkey.signin.deported

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

abstract class DeportedSignInPassKeyFragmentDirections private constructor() {
    companion object {
        fun actionToErrorAuthentication(errorSignInResult: String): NavDirections =
            ActionToErrorAuthenticationPasskey(errorSignInResult)
    }

    class ActionToErrorAuthenticationPasskey(
        private val errorSignInResult: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_authentication_deported_sign_in_passkey_fragment_to_error_authentication_passkey
        /**
         * A new Bundle is built on every read, so changing a returned bundle does not alter this
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("errorSignInResult", this.errorSignInResult)
                return result
            }

        override fun toString(): String {
            return "ActionAuthenticationDeportedSignInPasskeyFragmentToErrorAuthenticationPasskey(errorSignInResult=${errorSignInResult})"
        }

        /**
         * Equality depends only on errorSignInResult, which matches hashCode below, so equal
         * actions hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToErrorAuthenticationPasskey) return false

            if (errorSignInResult != other.errorSignInResult) return false

            return true
        }

        override fun hashCode(): Int {
            return errorSignInResult.hashCode()
        }
    }
}

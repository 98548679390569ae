/*
 * Builds the navigation directions that lead from the sign-in loader screen to the login,
 * suggestion, password, mobile-connect and SSO destinations. Each data class pairs a fixed action
 * id with an arguments Bundle. That Bundle is rebuilt from the constructor values each time it is
 * read. The companion factory functions create these actions and return them as plain
 * NavDirections, so a caller only ever handles an action id and its arguments.
 */
package com.orange.authentication.manager.signin

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

sealed class SignInActions() {

    /**
     * Sends one string under the key "label"; the suggestion action uses the same key, so both
     * destinations receive their title the same way.
     */
    data class ToLoginFragmentAction(private val label: String) : NavDirections {
        override val actionId: Int = R.id.action_sign_in_screen_loader_fragment_to_login_fragment

        /**
         * This is a getter rather than a stored value, so every read returns a new Bundle, and
         * changes a caller makes to one Bundle do not affect the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("label",label)
            }

        /**
         * Overridden to print the action's name in place of the data class's default rendering;
         * only the label appears in it.
         */
        override fun toString(): String =
            "ActionSignInScreenLoaderFragmentToLoginFragment(label=$label)"
    }

    data class ToSuggestionFragmentAction(private val label: String) : NavDirections {
        override val actionId: Int = R.id.action_sign_in_screen_loader_fragment_to_suggestion_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("label", label)
            }

        override fun toString(): String =
            "ActionSignInScreenLoaderFragmentToSuggestionFragment(label=$label)"
    }

    /**
     * Both values may be null, and putString still writes each key, holding a null value rather
     * than leaving the key out.
     */
    data class ToPasswordFragmentAction(private val identityId: String?,
                                        private val login: String?) : NavDirections {
        override val actionId: Int = R.id.action_sign_in_screen_loader_fragment_to_password_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("identityId", identityId)
                putString("login", login)
            }

        override fun toString(): String =
            "ActionSignInScreenLoaderFragmentToPasswordFragment(identityId=$identityId, login=$login)"
    }

    /**
     * The login is required, while mcLogin and identityId may be null; the Boolean is always
     * written, so the arguments always hold all four keys.
     */
    data class ToMcFragmentAction(private val login: String,
                                  private val mcLogin: String?,
                                  private val isSecureEnforced: Boolean,
                                  private val identityId: String?) : NavDirections {
        override val actionId: Int = R.id.action_sign_in_screen_loader_fragment_to_mc_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("identityId", identityId)
                putString("login", login)
                putString("mcLogin", mcLogin)
                putBoolean("isSecureEnforced", isSecureEnforced)
            }

        override fun toString(): String =
            "ActionSignInScreenLoaderFragmentToMcFragment(login=$login, mcLogin=$mcLogin, isSecureEnforced=$isSecureEnforced, identityId=$identityId)"
    }

    /**
     * The factories return NavDirections rather than the concrete classes, so callers never depend
     * on which data class backs an action.
     */
    companion object {
        fun toLoginFragment(label: String): NavDirections {
            return ToLoginFragmentAction(label)
        }

        fun toSuggestionFragment(label: String): NavDirections {
            return ToSuggestionFragmentAction(label)
        }

        /**
         * Both parameters default to null; for example, toPasswordFragment(login = "x") gives
         * arguments with login "x" and identityId null.
         */
        fun toPasswordFragment(identityId: String? = null,
                               login: String? = null): NavDirections {
            return ToPasswordFragmentAction(identityId, login)
        }

        fun toMcFragment(login: String,
                         mcLogin: String?,
                         isSecureEnforced: Boolean,
                         identityId: String?): NavDirections {
            return ToMcFragmentAction(login, mcLogin, isSecureEnforced, identityId)
        }

        /**
         * The SSO destination takes no arguments, so an ActionOnlyNavDirections holding just the
         * action id is enough.
         */
        fun toSsoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sign_in_screen_loader_fragment_to_sso_fragment)
    }
}

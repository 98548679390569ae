/*
 * Builds the navigation directions for every route out of the suggestion-account screen, each
 * pairing an action id from the R.id resources with a Bundle of arguments. Callers use the
 * companion factory functions, which supply defaults and return the matching data class as a plain
 * NavDirections. The navigation component then reads actionId and arguments from it.
 */
package com.orange.authentication.manager.suggestion

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R.id as ActionIds

/**
 * Abstract and with no members of its own, so it only groups the nested direction classes and the
 * factory.
 */
abstract class SuggestionAccountFragmentDirections {

    /**
     * As a data class, two instances with the same label compare equal.
     */
    data class ActionSuggestionAccountFragmentToLoginFragment(private val label: String) : NavDirections {
        override val actionId: Int = ActionIds.action_suggestion_account_fragment_to_login_fragment

        /**
         * Each read builds a new Bundle, so changes to one returned bundle never show up in a
         * later read.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("label", label)
                return bundle
            }
    }

    /**
     * Carries the same single label argument as the plain login direction; only the action id
     * differs, so any different behaviour comes from that action.
     */
    data class ActionSuggestionAccountFragmentToLoginFragmentWithPopupinclusive(private val label: String) : NavDirections {
        override val actionId: Int = ActionIds.action_suggestion_account_fragment_to_login_fragment_with_popupinclusive

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("label", label)
                return bundle
            }
    }

    data class ActionSuggestionAccountFragmentToLostFragment(
        private val url: String?,
        private val login: String?,
        private val showCloseIcon: Boolean
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_suggestion_account_fragment_to_lost_fragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Bundle.putString accepts null, so a null url or login is stored as a null entry
                // under its key rather than left out.
                bundle.putString("url", url)
                bundle.putString("login", login)
                bundle.putBoolean("showCloseIcon", showCloseIcon)
                return bundle
            }
    }

    data class ActionSuggestionAccountFragmentToMcFragment(
        private val login: String,
        private val mcLogin: String?,
        private val isSecureEnforced: Boolean,
        private val identityId: String?
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_suggestion_account_fragment_to_mc_fragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // identityId is nullable and is stored as a null entry when absent, while login
                // here is always non-null.
                bundle.putString("identityId", identityId)
                bundle.putString("login", login)
                bundle.putString("mcLogin", mcLogin)
                bundle.putBoolean("isSecureEnforced", isSecureEnforced)
                return bundle
            }
    }

    data class ActionSuggestionAccountFragmentToPasswordFragment(
        private val identityId: String?,
        private val login: String?
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_suggestion_account_fragment_to_password_fragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("identityId", identityId)
                bundle.putString("login", login)
                return bundle
            }
    }

    /**
     * Named companion, so calls can go through either the outer class name or ActionFactory.
     */
    companion object ActionFactory {
        fun toLoginFragment(label: String): NavDirections {
            return ActionSuggestionAccountFragmentToLoginFragment(label)
        }

        fun toLoginFragmentWithPopupInclusive(label: String): NavDirections {
            return ActionSuggestionAccountFragmentToLoginFragmentWithPopupinclusive(label)
        }

        /**
         * Both arguments default to null, so toPasswordFragment() yields a bundle with null
         * identityId and login.
         */
        fun toPasswordFragment(identityId: String? = null, login: String? = null): NavDirections {
            return ActionSuggestionAccountFragmentToPasswordFragment(identityId, login)
        }

        /**
         * Example: toLostFragment(login = "a") gives url null, login "a" and showCloseIcon true.
         */
        fun toLostFragment(
            url: String? = null, login: String? = null, showCloseIcon: Boolean = true
        ): NavDirections {
            return ActionSuggestionAccountFragmentToLostFragment(url, login, showCloseIcon)
        }

        /**
         * Only identityId has a default; mcLogin is nullable but must still be passed explicitly.
         */
        fun toMcFragment(
            login: String, mcLogin: String?, isSecureEnforced: Boolean, identityId: String? = null
        ): NavDirections {
            return ActionSuggestionAccountFragmentToMcFragment(login, mcLogin, isSecureEnforced, identityId)
        }
    }
}

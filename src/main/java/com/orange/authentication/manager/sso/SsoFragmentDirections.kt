/*
 * Builds NavDirections for the four navigation actions that leave the SSO screen: suggestion
 * account, mc, password and lost. Each companion factory wraps its parameters in a private data
 * class that pairs a fixed action id with an argument Bundle. Callers only ever see the
 * NavDirections interface. The Bundle keys are the strings the destination reads back, so a
 * renamed key breaks argument lookup on the receiving side.
 */
package com.orange.authentication.manager.sso

import android.os.Bundle
import com.orange.authentication.manager.R
import androidx.navigation.NavDirections

/**
 * Abstract with only a companion, so the class is never instantiated and serves as a namespace for
 * the factories.
 */
public abstract class SsoFragmentDirections {
    public companion object {
        public fun actionToSuggestionAccountFragment(label: String): NavDirections =
            ActionSsoFragmentToSuggestionAccountFragment(label)

        /**
         * login is required while mcLogin and identityId may be null and are passed through
         * unchanged.
         */
        public fun actionToMcFragment(
            login: String,
            mcLogin: String?,
            isSecureEnforced: Boolean,
            identityId: String?
        ): NavDirections = ActionSsoFragmentToMcFragment(login, mcLogin, isSecureEnforced,
                identityId)

        /**
         * Both arguments default to null, so a bare call navigates with no identity or login in
         * the Bundle values.
         */
        public fun actionToPasswordFragment(identityId: String? = null, login: String? = null):
                NavDirections = ActionSsoFragmentToPasswordFragment(identityId, login)

        /**
         * showCloseIcon defaults to true, so callers must pass false explicitly to hide the close
         * icon.
         */
        public fun actionToLostFragment(
            url: String? = null,
            login: String? = null,
            showCloseIcon: Boolean = true
        ): NavDirections = ActionSsoFragmentToLostFragment(url, login, showCloseIcon)
    }

    /**
     * Being a data class gives value equality, so two directions with the same label compare
     * equal.
     */
    private data class ActionSsoFragmentToSuggestionAccountFragment(
        val label: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_sso_fragment_to_suggestion_account_fragment

        /**
         * The getter builds a new Bundle on every read; changes to a returned Bundle do not affect
         * the action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("label", this.label)
                return result
            }
    }

    private data class ActionSsoFragmentToMcFragment(
        val login: String,
        val mcLogin: String?,
        val isSecureEnforced: Boolean,
        val identityId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_sso_fragment_to_mc_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Null strings are still stored under their keys as null values, so the key is
                // present even when the argument is absent.
                result.putString("identityId", this.identityId)
                result.putString("login", this.login)
                result.putString("mcLogin", this.mcLogin)
                result.putBoolean("isSecureEnforced", this.isSecureEnforced)
                return result
            }
    }

    private data class ActionSsoFragmentToPasswordFragment(
        val identityId: String?,
        val login: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_sso_fragment_to_password_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("identityId", this.identityId)
                result.putString("login", this.login)
                return result
            }
    }

    private data class ActionSsoFragmentToLostFragment(
        val url: String?,
        val login: String?,
        val showCloseIcon: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_sso_fragment_to_lost_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("login", this.login)
                result.putBoolean("showCloseIcon", this.showCloseIcon)
                return result
            }
    }
}

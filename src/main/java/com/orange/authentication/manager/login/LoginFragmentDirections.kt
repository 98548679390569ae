/*
 * Builds NavDirections for each move away from the login fragment, pairing a navigation action id
 * with a Bundle of arguments. Callers go through the ActionFactory functions, which fill in
 * defaults and construct the nested classes. The navigation controller then reads actionId and
 * arguments. Each nested class bases equals and hashCode on the same fields it puts in the Bundle,
 * so two directions with equal arguments compare equal.
 */
package com.orange.authentication.manager.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

/*
 * Navigation actions available from the login fragment.
 */
abstract class LoginFragmentDirections {
    /**
     * Navigates to the custom login activation web view, passing url, login and showCloseIcon,
     * none of which may be null.
     */
    class ActionToCustomLoginActivationWebView(private val url: String, private val login: String, private val showCloseIcon: Boolean) : NavDirections {
        override val actionId: Int
            get() = R.id.action_login_fragment_to_custom_login_activation_web_view_fragment
        /**
         * A new Bundle is built on every read, so changing one returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putBoolean("showCloseIcon", this.showCloseIcon)
                result.putString("login", this.login)
                return result
            }


        /**
         * Combines the fields in declaration order with the usual multiplier 31, using the same
         * three fields that equals compares.
         */
        override fun hashCode(): Int {

            var result = url.hashCode()
            result = 31 * result + login.hashCode()
            result = 31 * result + showCloseIcon.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionLoginFragmentToCustomLoginActivationWebViewFragment(url=${url}, login=${login}, showCloseIcon=${showCloseIcon})"
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ActionToCustomLoginActivationWebView) return false
            if(url != other.url) return false
            if(login != other.login) return false
            if(showCloseIcon != other.showCloseIcon) return false
            return true
        }
    }

    /**
     * Unlike the activation action, url and login may be null; putString stores the null under its
     * key, so the key is still present.
     */
    class ActionToLostFragment(private val url: String?, private val login: String?, private val showCloseIcon: Boolean) : NavDirections {
        override val actionId: Int
            get() = R.id.action_login_fragment_to_lost_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("login", this.login)
                result.putBoolean("showCloseIcon", this.showCloseIcon)
                return result
            }

        override fun toString(): String {
            return "ActionLoginFragmentToLostFragment(url=${url}, login=${login}, showCloseIcon=${showCloseIcon})"
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ActionToLostFragment) return false
            if(url != other.url) return false
            if(login != other.login) return false
            if(showCloseIcon != other.showCloseIcon) return false
            return true
        }

        override fun hashCode(): Int {
            // Null fields hash as 0, which agrees with equals treating two nulls as equal.
            var result = (url?.hashCode() ?: 0)
            result = 31 * result + (login?.hashCode() ?: 0)
            result = 31 * result + showCloseIcon.hashCode()
            return result
        }
    }

    /**
     * Carries the login, an optional mcLogin and identityId, and the secureEnforced flag.
     */
    class ActionToMcFragment(private val login: String, private val mcLogin: String?, private val secureEnforced: Boolean, private val identityId: String?): NavDirections {
        override val actionId: Int
            get() = R.id.action_login_fragment_to_mc_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("identityId", this.identityId)
                result.putString("login", this.login)
                result.putString("mcLogin", this.mcLogin)
                // Stored under isSecureEnforced rather than the property name, so the destination
                // must read that key.
                result.putBoolean("isSecureEnforced", this.secureEnforced)
                return result
            }

        override fun toString(): String {
            return "ActionLoginFragmentToMcFragment(login=${login}, mcLogin=${mcLogin}, isSecureEnforced=${secureEnforced}, identityId=${identityId})"
        }

        /**
         * Compares all four fields, with == on the nullable ones, so two null values match.
         */
        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ActionToMcFragment) return false
            if(login != other.login) return false
            if(mcLogin != other.mcLogin) return false
            if(secureEnforced != other.secureEnforced) return false
            if(identityId != other.identityId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + (mcLogin?.hashCode() ?: 0)
            result = 31 * result + secureEnforced.hashCode()
            result = 31 * result + (identityId?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Both arguments are optional; the Bundle always holds both keys, possibly with null values.
     */
    class ActionToPasswordFragment(private val identityId: String?, private val login: String?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_login_fragment_to_password_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("identityId", this.identityId)
                result.putString("login", this.login)
                return result
            }

        override fun toString(): String {
            return "ActionLoginFragmentToPasswordFragment(identityId=${identityId}, login=${login})"
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ActionToPasswordFragment) return false
            if(identityId != other.identityId) return false
            if(login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            var result = (identityId?.hashCode() ?: 0)
            result = 31 * result + (login?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Default arguments give null ids, logins and urls and a shown close icon unless the caller
     * says otherwise.
     */
    companion object ActionFactory {
        fun actionToFirstFragment(): NavDirections {
            // Has no arguments of its own, so the destination receives an empty Bundle.
            return ActionOnlyNavDirections(R.id.action_login_fragment_to_first_fragment)
        }

        fun actionToPasswordFragment(identityId: String? = null, login: String? = null): NavDirections {
            return ActionToPasswordFragment(identityId, login)
        }

        fun actionToCustomLoginActivation (url : String, login : String, showCloseIcon: Boolean = true): NavDirections {
            return ActionToCustomLoginActivationWebView(url, login, showCloseIcon)
        }

        fun actionToMcFragment(login: String, mcLogin: String?, secureEnforced: Boolean, identityId: String? = null): NavDirections {
            return ActionToMcFragment(login, mcLogin, secureEnforced, identityId)
        }

        /**
         * Called with no arguments, it gives a null url and login with showCloseIcon true.
         */
        fun actionToLostFragment(url: String? = null, login: String? = null, showCloseIcon: Boolean = true): NavDirections {
            return ActionToLostFragment(url, login, showCloseIcon)
        }
    }
}

/*
 * Builds the navigation actions that leave the mobile-connect sign-in screen, one to a reset
 * screen that shows a URL and one to the password screen. Each data class pairs a fixed action id
 * with an argument Bundle that is rebuilt on every read of arguments. The companion functions give
 * callers a short way to create either action.
 */
package com.orange.authentication.manager.mobileconnect.signin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

internal abstract class SignInDirections private constructor() {
    data class ActionMcFragmentToResetMcFragment(
        val url: String,
        val showCloseIcon: Boolean
    ) : NavDirections {
        override val actionId = R.id.action_mc_fragment_to_reset_mc_fragment
        override val arguments: Bundle
            get() {
                // The Bundle keys are plain strings, so the destination must read exactly
                // "showCloseIcon" and "url".
                return Bundle().apply {
                    putBoolean("showCloseIcon", showCloseIcon)
                    putString("url", url)
                }
            }
    }

    data class ActionMcFragmentToPasswordFragment(
        val identityId: String?,
        val login: String?
    ) : NavDirections {
        override val actionId = R.id.action_mc_fragment_to_password_fragment
        override val arguments: Bundle
            get() {
                // A null identityId or login is stored as a null entry under its key, not left
                // out.
                return Bundle().apply {
                    putString("identityId", identityId)
                    putString("login", login)
                }
            }
    }

    companion object {
        /**
         * Because showCloseIcon defaults to true, callers that pass only the URL get the close
         * icon.
         */
        fun toResetMcFragment(url: String, showCloseIcon: Boolean = true): NavDirections {
            return ActionMcFragmentToResetMcFragment(url, showCloseIcon)
        }
        fun toPasswordFragment(identityId: String?, login: String?): NavDirections {
            return ActionMcFragmentToPasswordFragment(identityId, login)
        }
    }

}

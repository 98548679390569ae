/*
 * Builds the navigation directions used to leave the passkey promotion web view, for either the
 * loading screen or the result screen. The companion factory picks the direction class, and each
 * class pairs a fixed action id from the navigation graph with a Bundle of its constructor values.
 * The bundle is rebuilt on every read of arguments. Equality and hashing compare the same
 * constructor values, so two directions built from equal inputs count as the same.
 */
package com.orange.authentication.manager.passkey.promotion

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

internal abstract class PromotionNavigation {

    companion object ActionFactory {
        /**
         * If only the login is passed, hideToolbar defaults to true and ends up in the bundle as
         * hideToolbar=true.
         */
        fun createLoginAction(login: String, hideToolbar: Boolean = true) : NavDirections {
            return ShowLoadingAction(login, hideToolbar)
        }

        fun createAomResultAction(hideToolbar: Boolean = true,  showCloseIcon: Boolean = true) : NavDirections {
            return ShowAomResultAction(hideToolbar, showCloseIcon)
        }
    }

    class ShowLoadingAction(private val login: String, private val hideToolbar: Boolean) : NavDirections {
        override val actionId = R.id.action_aom_activation_promotion_web_view_fragment_to_aom_activation_promotion_loading_fragment
        /**
         * Each read returns a new Bundle. The keys are string literals, so a rename here has to be
         * matched wherever these arguments are read.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("login", login)
                bundle.putBoolean("hideToolbar", hideToolbar)
                return bundle
            }

        override fun toString(): String =
            "ActionAomActivationPromotionWebViewFragmentToAomActivationPromotionLoadingFragment(login=$login, hideToolbar=$hideToolbar)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowLoadingAction) return false
            if (login != other.login) return false
            return hideToolbar == other.hideToolbar
        }

        /**
         * This hash combines the same two fields that equals compares, which keeps equal
         * directions equal in hash.
         */
        override fun hashCode(): Int = login.hashCode() * 31 + hideToolbar.hashCode()
    }

    class ShowAomResultAction(private val hideToolbar: Boolean, private val showCloseIcon: Boolean) : NavDirections {
        override val actionId = R.id.action_aom_activation_promotion_web_view_fragment_to_aom_activation_promotion_aom_result_fragment
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putBoolean("hideToolbar", hideToolbar)
                bundle.putBoolean("showCloseIcon", showCloseIcon)
                return bundle
            }

        override fun toString(): String =
            "ActionAomActivationPromotionWebViewFragmentToAomActivationPromotionAomResultFragment(hideToolbar=$hideToolbar, showCloseIcon=$showCloseIcon)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowAomResultAction) return false
            if (hideToolbar != other.hideToolbar) return false
            return showCloseIcon == other.showCloseIcon
        }

        /**
         * With the JVM Boolean hashes (1231 for true, 1237 for false), two true flags give
         * 1231*31+1231 = 39392.
         */
        override fun hashCode(): Int = hideToolbar.hashCode() * 31 + showCloseIcon.hashCode()
    }

}

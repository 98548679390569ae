/*
 * Defines navigation actions from the sign-in screen as NavDirections: each class pairs a fixed
 * action id with a Bundle built from its fields on each read. The companion factories supply
 * defaults, with hideToolbar true and login and identityId null. Equality and hash codes follow
 * field values, so two directions with the same arguments compare equal.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavDirections

public sealed class SignInDirections {

    public class ActionPromotionAom(
        public val hideToolbar: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.action_promotion_aom


        /**
         * Built fresh on each access, so changes made to a returned Bundle are not kept.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("hideToolbar", this.hideToolbar)
                return result
            }

        override fun toString(): String = "ActionPromotionAom(hideToolbar=${hideToolbar})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionPromotionAom) return false
            // Only hideToolbar decides equality, matching hashCode.
            return (this.hideToolbar == other.hideToolbar)
        }

        override fun hashCode(): Int {
            var result = hideToolbar.hashCode()
            return result
        }
    }

    public class ActionPromotionMobileConnect(
        public val identityId: String,
        public val hideToolbar: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.action_promotion_mobile_connect


        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("hideToolbar", this.hideToolbar)
                // Keys are the argument names passed to the destination.
                result.putString("identityId", this.identityId)
                return result
            }

        override fun toString(): String =
            "ActionPromotionMobileConnect(identityId=${identityId}, hideToolbar=${hideToolbar})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionPromotionMobileConnect) return false
            if (this.identityId != other.identityId) return false
            return (this.hideToolbar == other.hideToolbar)
        }

        override fun hashCode(): Int {
            var result = identityId.hashCode()
            // Combines field hashes with multiplier 31, e.g. identityId hash h and hideToolbar
            // true give 31*h + 1231.
            result = 31 * result + hideToolbar.hashCode()
            return result
        }
    }

    public class ActionSignInScreenLoader(
        public val login: String?,
        public val identityId: String?
    ) : NavDirections {

        override val actionId: Int = R.id.action_sign_in_screen_loader

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Null values are stored as null under their keys, so both keys are always
                // present.
                result.putString("login", this.login)
                result.putString("identityId", this.identityId)
                return result
            }

        override fun toString(): String =
            "ActionSignInScreenLoader(login=${login}, identityId=${identityId})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSignInScreenLoader) return false
            if (this.login != other.login) return false
            if (this.identityId != other.identityId) return false
            return true
        }

        override fun hashCode(): Int {
            // hashCode on a null String? is 0 in Kotlin, so a null login contributes 0.
            var result = login.hashCode()
            result = 31 * result + identityId.hashCode()
            return result
        }
    }

    public companion object {
        /**
         * Defaults to hiding the toolbar.
         */
        public fun actionPromotionAom(hideToolbar: Boolean = true): NavDirections =
            ActionPromotionAom(hideToolbar)

        public fun actionPromotionMobileConnect(identityId: String, hideToolbar: Boolean = true):
                                                                                      NavDirections =
            ActionPromotionMobileConnect(identityId, hideToolbar)

        /**
         * Both arguments default to null, giving a loader with no preset login or identity.
         */
        public fun actionSignInScreenLoader(login: String? = null, identityId: String? = null,
                ): NavDirections = ActionSignInScreenLoader(login, identityId)
    }
}

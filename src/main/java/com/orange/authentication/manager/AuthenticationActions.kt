/*
 * Builds the navigation directions for three authentication steps: mobile connect, OTP and
 * password. Each factory in the companion returns a data class whose actionId names a navigation
 * action and whose arguments Bundle carries identityId and context_id; the mobile connect step
 * also carries mcLogin. Every read of arguments builds a fresh Bundle.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavDirections

abstract class AuthenticationActions {

    companion object ActionFactory {
        /**
         * mcLogin defaults to null, so callers may omit it when there is no login to prefill.
         */
        fun actionStepMobileConnect(identityId: String,
                                    contextId: String,
                                    mcLogin: String? = null): NavDirections =
            ActionStepMobileConnect(identityId, contextId, mcLogin)

        fun actionStepOtp(identityId: String, contextId: String): NavDirections =
            ActionStepOtp(identityId, contextId)

        fun actionStepPassword(identityId: String, contextId: String): NavDirections =
            ActionStepPassword(identityId, contextId)
    }

    /**
     * As a data class, two directions are equal when their identityId, contextId and mcLogin
     * values are equal.
     */
    data class ActionStepMobileConnect(private val identityId: String,
                                      private val contextId: String,
                                          private val mcLogin: String?
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle()
            .also { args ->
                args.putString("identityId", identityId)
                // The key is "context_id" while the other key is camel-case, so destinations must
                // read exactly these spellings.
                args.putString("context_id", contextId)
                // putString accepts null, so a missing mcLogin is stored as a null entry under the
                // key rather than left out.
                args.putString("mcLogin", mcLogin)
            }
        override val actionId: Int = R.id.action_step_mobile_connect
    }

    data class ActionStepOtp(private val identityId: String, private val contextId: String) : NavDirections {
        override val arguments: Bundle
            get() = Bundle()
            .also { args ->
                args.putString("identityId", identityId)
                args.putString("context_id", contextId)
            }
        override val actionId: Int = R.id.action_step_otp
    }

    data class ActionStepPassword(private val identityId: String, private val contextId: String) : NavDirections {
        override val arguments: Bundle
            get() = Bundle()
            .also { args ->
                args.putString("identityId", identityId)
                args.putString("context_id", contextId)
            }
        override val actionId: Int = R.id.action_step_password
    }
}

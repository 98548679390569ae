/*
 * Builds the navigation action from the loading screen to the result screen. The action carries
 * two boolean flags, packed into a Bundle that the result destination reads.
 */
package com.orange.authentication.manager.passkey.activation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

abstract class ActivationPassKeyLoadingFragmentDirections {
    companion object {
        /**
         * Both flags default to true, and the loading fragment relies on these defaults.
         */
        fun actionToResult(
            hideToolbar: Boolean = true,
            showCloseIcon: Boolean = true
        ): NavDirections =
            ActionAomActivationPromotionAomLoadingFragmentToAomActivationPromotionAomResultFragment(hideToolbar, showCloseIcon)
    }

    data class ActionAomActivationPromotionAomLoadingFragmentToAomActivationPromotionAomResultFragment(
        val hideToolbar: Boolean,
        val showCloseIcon: Boolean
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_aom_activation_promotion_aom_loading_fragment_to_aom_activation_promotion_aom_result_fragment

        /**
         * Each read builds a new Bundle; the key strings must match the argument names that the
         * result destination expects.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("hideToolbar", this.hideToolbar)
                result.putBoolean("showCloseIcon", this.showCloseIcon)
                return result
            }
    }
}

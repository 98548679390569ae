/*
 * Builds the navigation request from the Mobile Connect promotion screen to its activation screen.
 * It carries only whether a close icon is shown, which is true by default, and the bundle is
 * rebuilt on each read of arguments.
 */
package com.orange.authentication.manager.promotion

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

abstract class PromotionFragmentDirections private constructor() {
    companion object {
        fun actionToActivateMc(showCloseIcon: Boolean = true): NavDirections {
            return ActionPromotionMcToActivateMc(showCloseIcon)
        }
    }

    data class ActionPromotionMcToActivateMc(
        private val showCloseIcon: Boolean,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_promotion_mc_to_activate_mc
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean("showCloseIcon", this@ActionPromotionMcToActivateMc.showCloseIcon)
                }
            }
    }
}

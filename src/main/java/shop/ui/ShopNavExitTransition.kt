/*
 * Exit transition for shop navigation that returns ExitTransition.None, so a departing screen has
 * no exit animation.
 */
package shop.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal class ShopNavExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    override fun invoke(spec: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
         ExitTransition.None
}

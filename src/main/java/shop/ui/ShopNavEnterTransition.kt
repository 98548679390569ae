/*
 * Enter transition for shop navigation. Every destination fades in with a 50 ms tween, whatever
 * the scope's initial and target entries are.
 */
package shop.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.fadeIn

internal class ShopNavEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    override fun invoke(spec: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        fadeIn(tween(50))

}

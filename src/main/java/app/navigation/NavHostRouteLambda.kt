/*
 * The transition is held as a class instance, which ConfigureNavHost creates once in remember; the
 * scope is ignored, so every destination fades in alike.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/** Enter transition of [ConfigureNavHost]: a 700 ms fade-in. */
class NavHostRouteLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeIn(tween(700))
    }
}

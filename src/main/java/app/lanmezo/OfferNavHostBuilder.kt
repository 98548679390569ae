/*
 * Enter transition for each NavHost destination: a 50 ms tween fade-in from transparent, ignoring
 * which entries are involved.
 */
package app.lanmezo

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal class OfferNavHostBuilder internal constructor() :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {

    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 50,
        ),
    )
}

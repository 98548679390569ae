package app.installation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** Exit transition of the installation NavHost. */
internal class NavHostLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    // No transition
    override operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>) = ExitTransition.None
}

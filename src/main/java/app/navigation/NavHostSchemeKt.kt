/*
 * Wraps NavHost so callers pass a start route and a graph-building lambda, with a 700 ms fade on
 * both enter and exit.
 */
package app.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@Composable
fun ConfigureNavHost(
    navController: NavHostController,
    startDestination: String,
    scheme: NavGraphBuilder.() -> Unit,
) {
    // remember(scheme) keeps one wrapper while the same scheme is passed, and the enter transition
    // object is made once.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = remember { NavHostRouteLambda() },
        exitTransition = { fadeOut(tween(700)) },
        builder = remember(scheme) { ClickActionLambda(scheme, 0) },
    )

}

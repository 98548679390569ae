/*
 * Puts DeeplinkNotFoundScreen inside a NavHost with one route, "deeplink_not_found", which is also
 * its start destination. The caller's padding is applied around it, and enter and exit transitions
 * are turned off.
 */
package deeplink2

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun DeeplinkNotFoundPage(navController: NavHostController, padding: PaddingValues) {
    Column(
        modifier = Modifier.padding(padding),
    ) {
            // The start destination string must match the route declared below, or the NavHost has
            // no graph entry to start from.
            NavHost(
                navController,
                "deeplink_not_found",
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }
            ) {
                composable("deeplink_not_found") {
                    DeeplinkNotFoundScreen(navController)
                }
            }


    }
}

/*
 * Hosts the offer navigation graph inside a Column. The NavHost starts at "home_o2", gets its
 * graph from OfferNavHostContent, fades in destinations and skips exit animation. The view model,
 * contract id, universe and flag are forwarded unchanged into that graph.
 */
@file:JvmName("LanmeZoScreenKt")

package app.lanmezo

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.offer.OfferViewModel

@Composable
public fun showOfferScreen(
    navController: NavHostController,
    lanmeZoVM: OfferViewModel,
    cid: String,
    universe: String?,
    isOffersActivated: Boolean?,
) {
    Column {
        // startDestination has to equal the route that OfferNavHostContent registers; otherwise
        // NavHost finds no start destination.
        NavHost(
            navController = navController,
            startDestination = "home_o2",
            modifier = Modifier.weight(
                weight = 1f,
            ),
            enterTransition = OfferNavHostBuilder(),
            // kind 0 of the shared adapter yields ExitTransition.None
            exitTransition = (OfferFunctionAdapter(
                kind = 0,
            ) as (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition),
            builder = OfferNavHostContent(
                navController = navController,
                lanmeZoVM = lanmeZoVM,
                cid = cid,
                universe = universe,
                isOffersActivated = isOffersActivated,
            ),
        )
    }
}

/*
 * Shows the offer content in a navigation host with a single destination, "home_o2", which renders
 * ValreRexRoute with the given view model, contract id and change-offer flag.
 */
package app.valrerex

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.offer.OfferViewModel

@Composable
fun OfferNavHost(
    navController: NavHostController,
    lanmeZoVM: OfferViewModel,
    cid: String,
    useChangeOfferLink: Boolean
) {
    Column {
        // weight(1f) makes the host take the Column's remaining height, and a new destination
        // fades in over 50 ms with no exit animation.
        NavHost(
            navController = navController,
            startDestination = "home_o2",
            modifier = Modifier.weight(1f),
            enterTransition = { fadeIn(tween(50)) },
            exitTransition = { ExitTransition.None }
        ) {
            composable("home_o2") {
                ValreRexRoute(navController, lanmeZoVM, cid, useChangeOfferLink)
            }
        }
    }
}

/*
 * Hosts the home navigation graph inside a column, with a single route that shows the option
 * response screen for the given offer and option values.
 */
package app.home.nav

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.offer.OfferViewModel

@Composable
fun HomeNavHost(
	navController : NavHostController,
	lanmeZoVM : OfferViewModel,
	offerId : String?,
	installedOption: String?,
	showCRMMessage : Boolean?) {

	Column {
		// The host fills the column's remaining height through weight(1f); screens fade in over 50
		// ms and slide fully out to the left over 700 ms.
		NavHost(
			navController = navController,
			startDestination = "home_o2",
			modifier = Modifier.weight(1f),
			enterTransition = {
				fadeIn(tween(50))
			},

			exitTransition = {
				slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth }, animationSpec = tween(700))
			}
		) {
			composable("home_o2") {
				ResponseOptionScreen(navController, lanmeZoVM, offerId, installedOption, showCRMMessage)
			}
		}
	}
}

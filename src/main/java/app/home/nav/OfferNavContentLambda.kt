/*
 * Wraps HomeNavHost as a composable call that ignores its padding and reads offer data from the
 * fragment at each call.
 */
package app.home.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class OfferNavContentLambda(
	val navController: NavHostController,
	val pageHost: OptionDetailFragment,
	val flag: Boolean
) {
	@Composable
	operator fun invoke(it: PaddingValues) {
		HomeNavHost(navController, pageHost.offerViewModel, pageHost.offerId, pageHost.installedOption, flag)
	}
}

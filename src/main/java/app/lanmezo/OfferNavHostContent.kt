/*
 * Builds the offer navigation graph. It registers a single "home_o2" destination whose content is
 * an OfferComposableRoute carrying the screen inputs.
 */
package app.lanmezo

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.offer.OfferViewModel

internal class OfferNavHostContent internal constructor(
    private val navController: NavHostController,
    private val lanmeZoVM: OfferViewModel,
    private val cid: String,
    private val universe: String?,
    private val isOffersActivated: Boolean?,
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(
        builder: NavGraphBuilder,
    ) {
        // The route object is created once per graph build and reused by every composition of the
        // destination.
        val content = OfferComposableRoute(
            navController = navController,
            lanmeZoVM = lanmeZoVM,
            cid = cid,
            universe = universe,
            isOffersActivated = isOffersActivated,
        )
        // The route string has to match the startDestination passed to NavHost in showOfferScreen.
        builder.composable(
            route = "home_o2",
        ) { entry ->
            content(this, entry)
        }
    }
}

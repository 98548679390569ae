/*
 * Content of the "home_o2" destination. It captures the screen inputs once and renders the offer
 * detail screen with them.
 */
package app.lanmezo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.offer.OfferViewModel

internal class OfferComposableRoute internal constructor(
    private val navController: NavHostController,
    private val lanmeZoVM: OfferViewModel,
    private val cid: String,
    private val universe: String?,
    private val isOffersActivated: Boolean?,
) {

    /**
     * The animation scope and back stack entry are ignored, so nothing is read from navigation
     * arguments; the output depends only on the constructor values.
     */
    @Composable
    public operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ): Unit = showOfferDetailScreen(
        navController = navController,
        lanmeZoVM = lanmeZoVM,
        cid = cid,
        universe = universe,
        isOffersActivated = isOffersActivated,
    )
}

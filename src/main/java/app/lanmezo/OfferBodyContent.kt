/*
 * Adapts the fragment's state into the Scaffold content lambda by calling showOfferScreen with the
 * fragment's current view model, offer id and universe.
 */
package app.lanmezo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class OfferBodyContent internal constructor(
    private val navController: NavHostController,
    private val fragment: LanmeZoFragment,
    private val isOffersActivated: Boolean,
) {

    /**
     * The fields are read at each composition. A null offerId becomes "" because showOfferScreen
     * needs a non-null cid.
     */
    @Composable
    public operator fun invoke(
        paddingValues: PaddingValues,
    ): Unit = showOfferScreen(
        navController = navController,
        lanmeZoVM = fragment.viewModel,
        cid = fragment.offerId ?: "",
        universe = fragment.universe,
        isOffersActivated = isOffersActivated,
    )
}

@file:JvmName("OfferDetailScreenKt")

package app.lanmezo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import app.appointment.model.ApiResult2
import app.offer.OfferViewModel
import app.offer.details.OfferDetailsContent
import com.orange.care.o2.model.o2.details.O2Component

/**
 *This Composable displays an lanmezo
 * @param navController the navController for this screen
 * @param lanmeZoVM the viewModel to observe by this screen
 * @param cid the cid is the associated offer
 * @param universe  the universe of offer "MOBILE", "PHONE"...
 * @param isOffersActivated passed on to the offer rendering
 *
 */
@Composable
public fun showOfferDetailScreen(
    navController: NavController,
    lanmeZoVM: OfferViewModel,
    cid: String?,
    universe: String?,
    isOffersActivated: Boolean?,
) {
    // Starts from ApiResult2.Empty until the view model's flow emits, so OfferDetailsContent must
    // handle the empty state; each later emission recomposes this screen with the new result.
    val result =
        lanmeZoVM.offerComponentState.collectAsState(initial = ApiResult2.Empty).value

    @Suppress("UNCHECKED_CAST")
    OfferDetailsContent(
        o2ComponentResource = result as ApiResult2<O2Component>,
        source = cid,
        offerType = universe,
        isDefault = isOffersActivated,
    )
}

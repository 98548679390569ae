/*
 * Bridges the view model's offer flow into Compose: the flow is collected as state, and on each
 * emission the current value is passed to showOptionResource together with the screen name,
 * summary store key and view model, which triggers recomposition.
 */
package app.home.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.appointment.model.ApiResult2
import androidx.navigation.NavHostController
import com.orange.care.o2.model.o2.LanmeZo
import app.offer.OfferViewModel
import app.o2.actions.showOptionResource

@Composable
fun ResponseOptionScreen(
    navController: NavHostController,
    lanmeZoVM: OfferViewModel,
    screenName: String?,
    summaryStoreKey: String?,
    globalBack: Boolean?,
) {
    // Until the flow emits, the screen renders with ApiResult2.Empty as its initial value.
    val offerState =
        lanmeZoVM.offerState.collectAsState(initial = ApiResult2.Empty)

    // offerState holds the offer the loader emits (an ApiResult2 of LanmeZo).
    @Suppress("UNCHECKED_CAST")
    showOptionResource(offerState.value as ApiResult2<LanmeZo>, screenName, summaryStoreKey, lanmeZoVM)
}

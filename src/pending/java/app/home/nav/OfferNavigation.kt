package app.home.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.appointment.model.ApiResult2
import app.nav.NavController2
import app.offer.OfferViewModel
import app.o2.actions.showOptionResource

@Composable
fun ResponseOptionScreen(
    navController: NavController2,
    lanmeZoVM: OfferViewModel,
    screenName: String?,
    summaryStoreKey: String?,
    globalBack: Boolean?,
) {
    // Starts as Empty until the view model's flow emits, so the first composition always shows the
    // empty state.
    val offerState =
        lanmeZoVM.offerState.collectAsState(initial = ApiResult2.Empty)

    showOptionResource(offerState.value, screenName, summaryStoreKey, lanmeZoVM)
}

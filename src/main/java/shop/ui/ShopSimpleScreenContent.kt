/*
 * Composes the shop home screen. On each composition it sets the activity title, turns off
 * home-as-back and shows the bottom navigation view, which requires a BottomNavigationActivity
 * host. It then renders StoreScreen with the fragment's view model, the shared scroll state and a
 * click handler.
 */
package shop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.carousel.StoreScreen
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import androidx.compose.foundation.ScrollState

@Composable
fun ShopSimpleScreenContent(bnActivity: ShopHomeFragment, appState: ScrollState, navController: NavHostController) {
    bnActivity.requireActivity().title = bnActivity.getString(R.string.shop_simple_title)
    // retire HOME de la bottom nav view
    (bnActivity.requireActivity() as BottomNavigationActivity).setHomeAsBack(false)
    // force affichage bottom nav view
    (bnActivity.requireActivity() as BottomNavigationActivity).showBottomNavigationView()
    val viewModel = bnActivity.viewModel
    // The click handler is built with 0, the fragment and the controller, and is remembered until
    // the fragment or the controller changes.
    val onShopItemClick = remember(bnActivity, navController) {
        ShopActionLambda(0, bnActivity, navController)
    }
    StoreScreen( viewModel, appState, onShopItemClick)
}

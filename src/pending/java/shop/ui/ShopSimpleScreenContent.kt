package shop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.carousel.ShopSimpleScreen
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import v.o2_2

@Composable
fun ShopSimpleScreenContent(bnActivity: ShopHomeFragment, appState: o2_2, navController: NavHostController) {
    // Runs on each recomposition. The casts throw unless the host is a BottomNavigationActivity.
    bnActivity.requireActivity().title = bnActivity.getString(R.string.shop_simple_title)
    // retire HOME de la bottom nav view
    (bnActivity.requireActivity() as BottomNavigationActivity).setNoHomeAction()
    // force affichage bottom nav view
    (bnActivity.requireActivity() as BottomNavigationActivity).showBottomNavigationView()
    val viewModel = bnActivity.viewModel
    // The click handler survives recompositions until the fragment or controller changes.
    val onShopItemClick = remember(bnActivity, navController) {
        ShopActionLambda(0, bnActivity, navController)
    }
    ShopSimpleScreen( viewModel, appState, onShopItemClick)
}

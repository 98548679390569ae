/*
 * Hosts shop navigation inside a Column. It creates a nav controller, hands it to the activity as
 * its back-press handler, and starts a NavHost at ScreenHome with the shop fade-in and no-exit
 * transitions. The transitions and graph builder are remembered, so recomposition reuses them, and
 * the builder is rebuilt only when the fragment, scroll state or controller changes.
 */
package shop.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.orange.care.shop.ui.ShopActivity
import androidx.compose.foundation.ScrollState

@Composable
fun ShopNavHostContent(shopFragment: ShopHomeFragment, appState: ScrollState) {
    // The host activity must be a ShopActivity or the cast below throws. The handler is reassigned
    // on every composition.
    val navController = rememberNavController()
    (shopFragment.requireActivity() as ShopActivity).backPressHandler = navController
    // ouvrir ici un Column
    Column() {
        // remember nav entering animation
        val enterTransition = remember {
            ShopNavEnterTransition()
        }
        // remember nav exiting animation
        val exitTransition = remember {
            ShopNavExitTransition()
        }

        val appboxNavGraphBuilder =
            remember(shopFragment, appState, navController) {
            ShopNavGraphBuilder(
                shopFragment,
                appState, navController
            )
        }

        // weight(1f) makes the host take the Column's remaining height.
        NavHost(
            navController = navController, startDestination = ScreenHome,
            modifier = Modifier.weight(1f),
            enterTransition = enterTransition,
            exitTransition = exitTransition,
            builder = appboxNavGraphBuilder
        )
    }// ferme le premier Column
}

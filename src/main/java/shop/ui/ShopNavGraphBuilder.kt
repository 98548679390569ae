/*
 * Function object passed to NavHost as its builder. It registers the home and department routes
 * using the fragment, scroll state and controller it holds.
 */
package shop.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.compose.foundation.ScrollState

class ShopNavGraphBuilder(
    private val shopFragment: ShopHomeFragment,
    private val appState: ScrollState,
    private val navController: NavHostController
) :
    (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable<ScreenHome> { ShopSimpleScreenContent( shopFragment, appState, navController ) }

        // A DepartmentRouteContent is created on each composition of this destination and then
        // called with the animated scope and the back stack entry.
        builder.composable<ScreenDepartment> {  DepartmentRouteContent( shopFragment, navController )(this, it) }

    }
}

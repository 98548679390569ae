/*
 * Renders one department screen from a navigation entry. It decodes the ScreenDepartment route,
 * sets the activity title and bar state, and then shows DepartmentSection for that id with a
 * handler built from the fragment, controller and route.
 */
package shop.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.orange.care.core.ui.BottomNavigationActivity
import app.carousel.DepartmentSection

class DepartmentRouteContent(
    private val fragment: ShopHomeFragment,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val screenDepartment: ScreenDepartment = entry.toRoute<ScreenDepartment>()
        fragment.requireActivity().title = screenDepartment.title
        (fragment.requireActivity() as BottomNavigationActivity).setHomeAsBackAction()
        (fragment.requireActivity() as BottomNavigationActivity).showBottomNavigationView()
        // remember is keyed on all three values, so a new TextChangeHandler is built only when one
        // of them changes.
        DepartmentSection(screenDepartment.id, fragment.viewModel, remember(fragment, navController, screenDepartment) { TextChangeHandler(fragment, navController, screenDepartment) })
    }
}

/*
 * Registers the "modify_ceiling" destination in a navigation graph. The destination renders
 * ModifyCeilingContent with the nav controller, view model and category captured at construction.
 */
package app.category

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import aster.ui.AsterPostViewModel
import com.orange.care.aster.model.AsterCategory

internal class ModifyCeilingRoute(
    private val state: NavHostController,
    private val viewModel: AsterPostViewModel,
    private val category: AsterCategory
) : (NavGraphBuilder) -> Unit {
    override fun invoke(p1: NavGraphBuilder) {
        p1.composable("modify_ceiling") { ModifyCeilingContent(state, viewModel, category) }
    }
}

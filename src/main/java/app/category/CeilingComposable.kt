/*
 * Adapts the fragment's Scaffold content slot into an object. Invoking it with the scaffold
 * padding renders ModifyCeiling with the category, nav controller and the fragment's view model.
 */
package app.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.orange.care.aster.model.AsterCategory

class CeilingComposable(
    private val category: AsterCategory?, private val state: NavHostController,
    private val fragment: AsterCeilingFragment
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        ModifyCeiling(category, state, fragment.viewModel, padding)
    }
}

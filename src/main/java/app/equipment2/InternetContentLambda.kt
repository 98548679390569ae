/*
 * Composable callable that draws the equipment navigation host from the fragment's two view
 * models, its contract id and the banner flag.
 */
package app.equipment2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController

class InternetContentLambda(
    private val navController: NavHostController,
    private val owner: EquipmentInternetFragment,
    private val showBanner: Boolean
) {
    @Composable
    operator fun invoke(scope: PaddingValues) {
        val viewModel = owner.internetViewModel
        val homelanViewModel = owner.homelanViewModel

        EquipmentNavHost(
            navController,
            viewModel,
            homelanViewModel,
            owner.contractId,
            showBanner)
    }
}

package app.equipment2

import androidx.compose.runtime.Composable
import app.layout.insets.x1_2
import app.nav.i1_2

class InternetContentLambda(
    private val navController: i1_2,
    private val owner: EquipmentInternetFragment,
    private val showBanner: Boolean
) {
    @Composable
    operator fun invoke(scope: x1_2) {
        // Reads the fragment's view models, so the nav host shares the state loaded in onResume.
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

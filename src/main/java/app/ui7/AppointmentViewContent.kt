/*
 * Composes the appointment navigation host for a fragment. On each composition it reads the
 * fragment's view model, hosting activity, appointment id and type.
 */
package app.ui7

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class AppointmentViewContent(
    private val navController: NavHostController,
    private val fragment: AppointmentViewFragment,
) {

    @Composable
    fun Compose(paddingValues: PaddingValues) {
        AppointmentNavHost(
            navController,
            fragment.viewModel,
            fragment.requireActivity(),
            fragment.rdvId,
            fragment.type,
        )
    }
}

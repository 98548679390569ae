/*
 * Turns ControlLbWelcomeFragment's view model, arguments and nav controller into a composable that
 * takes padding, and passes them all to InstallationScreen in this package.
 */
package app.installation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Content that shows [InstallationScreen] with the given padding. */
internal class InstallationContentLambda(
    private val fragment: ControlLbWelcomeFragment,
    private val cid: String?,
    private val type: String?,
    private val navController: NavHostController
) {
    /**
     * The fragment's viewModels delegate creates the view model on first access.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) =
        InstallationScreen(
            (fragment.viewModel),
            cid,
            type,
            navController,
            padding
        )
}

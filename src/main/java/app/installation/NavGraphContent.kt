/*
 * Renders the home destination by calling the four-argument InstallationScreen imported from the
 * pelsatec package, not the padded one in this package.
 */
package app.installation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.orange.care.equipment.model.vm.InstallationViewModel
import pelsatec.InstallationScreen

/** Content of the home destination of the installation graph. */
internal class NavGraphContent(
    private val installationViewModel: InstallationViewModel,
    private val cid: String?,
    private val type: String?,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() =
        InstallationScreen(
            installationViewModel,
            cid,
            type,
            navController
        )
}

/*
 * Registers the home installation destination on the NavGraphBuilder and renders it through
 * NavGraphContent with the values captured at construction.
 */
package app.installation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.orange.care.equipment.model.vm.InstallationViewModel

/** Builder of the installation navigation graph. */
internal class NavGraphBuilderLambda(
    private val installationViewModel: InstallationViewModel,
    private val cid: String?,
    private val type: String?,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    override operator fun invoke(navHost: NavGraphBuilder) {
        // This route must equal the startDestination that InstallationScreen gives the NavHost.
        navHost.composable(
            route = ComposableRoutes.HomeInstallation.route
        ) {
            NavGraphContent(
                installationViewModel,
                cid,
                type,
                navController
            )()
        }
    }
}

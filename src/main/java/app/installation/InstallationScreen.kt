/*
 * Puts the installation NavHost in a column padded by the given insets. It starts at the home
 * installation route with no enter transition, and NavHostLambda gives no exit transition either.
 */
package app.installation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.compose.animation.EnterTransition
import com.orange.care.equipment.model.vm.InstallationViewModel

@Composable
fun InstallationScreen(
    installationViewModel: InstallationViewModel,
    cid: String?,
    type: String?,
    navController: NavHostController,
    padding: PaddingValues
) {
    Column(modifier = Modifier.padding(padding)) {
        // The destinations come from NavGraphBuilderLambda, which gets the same view model,
        // arguments and controller.
        NavHost(
            navController = navController,
            startDestination = ComposableRoutes.HomeInstallation.route,
            enterTransition = { EnterTransition.None },
            exitTransition = NavHostLambda(),
            builder = NavGraphBuilderLambda(installationViewModel, cid, type, navController)
        )
    }
}

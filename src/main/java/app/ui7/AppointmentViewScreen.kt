/*
 * Hosts the appointment flow's navigation inside a Column. It starts at the home_appointment_view
 * route, with enter and exit animations turned off. The graph builder from
 * AppointmentNavGraphLambda is remembered against all five inputs, so it is rebuilt only when one
 * of them changes, not on every recomposition. weight(1f) lets the NavHost fill the Column's
 * remaining height.
 */
package app.ui7

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@Composable
fun AppointmentNavHost(
    navController: NavHostController,
    appointmentViewVM: AppointmentViewModel,
    fragment: FragmentActivity?,
    initFlow: String?,
    providerId: String?
) {
    Column {

        val navHostBuilder = remember(navController, appointmentViewVM, fragment, initFlow, providerId) {
            AppointmentNavGraphLambda(navController, appointmentViewVM, fragment, initFlow, providerId)
        }
        NavHost(
            navController = navController,
            startDestination = "home_appointment_view",
            modifier = Modifier.weight(1f),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            builder = navHostBuilder
        )
    }
}

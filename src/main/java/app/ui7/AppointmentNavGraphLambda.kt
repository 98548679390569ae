/*
 * Registers one composable destination, "home_appointment_view", on a navigation graph builder. It
 * renders AppointmentView with the controller, view model, activity, id and type captured when
 * this object is built, so every visit to that route shows the same appointment.
 */
package app.ui7

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

class AppointmentNavGraphLambda(
    private val navController: NavHostController,
    private val viewModel: AppointmentViewModel,
    private val fragment: FragmentActivity?,
    private val id: String?,
    private val type: String?,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("home_appointment_view") {
            AppointmentView(navController,
                viewModel,fragment,id,type)
        }
    }
}

/*
 * Renders the appointment screen: collects the view model's appointment state flow and passes its
 * current value, with the activity, id and type, to renderResourceState.
 */
package app.ui7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.appointment.model.ApiResult2
import app.appointment.renderResourceState

@Composable
fun AppointmentView(navController: NavController, appointmentViewVM: AppointmentViewModel, fragment: FragmentActivity?, id: String?, type: String?) {
    // ApiResult2.Empty is the value used before collection starts, and each later emission
    // recomposes the screen.
    val apiResultFlow = appointmentViewVM.appointment.collectAsState(ApiResult2.Empty)
    renderResourceState(apiResultFlow.value, fragment, appointmentViewVM, id, type)
}

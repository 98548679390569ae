/*
 * Shows the geolocation panel with the view model held by CoreApplication and a kind-0
 * LinkClickLambda, so any Dp the panel passes back becomes the activity's bottom-sheet state;
 * remember keeps one callback per activity.
 */
package dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose4.GeolocPanel
import app.config4.CoreApplication
import com.orange.care.dashboard.ui.DashboardActivity

internal class GeoLocComposable(
    private val activity: DashboardActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val viewModelGeoLoc = CoreApplication.viewModelGeoLoc
        val callback = remember(activity) { LinkClickLambda(0, activity) }
        GeolocPanel(viewModelGeoLoc, callback)
    }
}

package dashboard2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * A Scaffold on the OB1 screen background holding the geolocation feedback.
 */
class DashboardThemeLambda(
    @JvmField val visible: Boolean,
    @JvmField val fragment: GeolocFeedbackFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Scaffold(containerColor = getOB1Colors().screenBackground, content = { GeolocFeedbackComposable(visible, fragment)(it) })
    }
}

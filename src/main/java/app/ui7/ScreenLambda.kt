package app.ui7

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * A Scaffold on the OB1 screen background whose content is AppointmentViewContent, with a
 * navigation controller kept across recompositions.
 */
class ScreenLambda(@JvmField val content: AppointmentViewFragment) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val navController = rememberNavController()
        Scaffold(containerColor = getOB1Colors().screenBackground) { paddingValues ->
            AppointmentViewContent(navController, content).Compose(paddingValues)
        }
    }
}

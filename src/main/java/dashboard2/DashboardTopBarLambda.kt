package dashboard2

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * Material Scaffold on the OB1 screen background whose content is HomelanComposable.
 */
class DashboardTopBarLambda(@JvmField val fragment: DashboardPagerFragment) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // A nav controller is created here with no arguments and handed, together with the
        // fragment, to HomelanComposable.
        val navController = rememberNavController()
        // Only the background colour and the content are given.
        Scaffold(backgroundColor = getOB1Colors().screenBackground, content = { HomelanComposable(navController, fragment)(it) })
    }
}

package fenrara

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * The install screen: the app theme (dark as given) around a scaffold on the OB1 screen background
 * whose content is InstallContentLambda, with a navigation controller remembered here.
 */
@Composable
fun FenraRaInstallContent(dark: Boolean, fragment: FenraRaInstallFragment) {
    AppTheme(dark) {
        val navController = rememberNavController()
        Scaffold(containerColor = getOB1Colors().screenBackground) { padding ->
            InstallContentLambda(fragment, navController)(padding)
        }
    }
}

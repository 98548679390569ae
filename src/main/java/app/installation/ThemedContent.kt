package app.installation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * Creates a navController and passes that same instance into InstallationContentLambda, drawn on
 * the OB1 screen background colour.
 */
class ThemedContent(
    private val fragment: ControlLbWelcomeFragment,
    private val cid: String?,
    private val type: String?
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val navController = rememberNavController()
        Scaffold(containerColor = OB1Colors.screenBackground) {
            InstallationContentLambda(fragment, cid, type, navController)(it)
        }
    }
}

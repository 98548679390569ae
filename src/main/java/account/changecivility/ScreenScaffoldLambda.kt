package account.changecivility

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

class ScreenScaffoldLambda(
    @JvmField val changeCivilityFragment: ChangeCivilityFragment,
    @JvmField val darkTheme: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // A navigation controller is obtained here, inside the themed scaffold. The upload
        // content below uses this controller, not one from outside.
        val navController = rememberNavController()
        // The background is the theme's screen background colour.
        Scaffold(
            containerColor = getOB1Colors().screenBackground,
            content = { AccountUploadContentLambda(navController, changeCivilityFragment, darkTheme)(it) },
        )
    }
}

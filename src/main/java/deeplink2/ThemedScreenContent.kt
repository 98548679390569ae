package deeplink2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * Body of the screen: keeps a navigation controller across recompositions and lays out a Scaffold
 * filled with the theme background colour, with PaddedContentLambda receiving that controller.
 */
class ThemedScreenContent : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // No extra navigators are given to the controller.
        val navController = rememberNavController()
        Scaffold(containerColor = getOB1Colors().background, content = { PaddedContentLambda(navController)(it) })
    }
}

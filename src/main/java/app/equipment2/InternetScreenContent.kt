package app.equipment2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme

/**
 * The internet equipment screen: the app theme, dark or not as given, around a scaffold whose
 * content is the equipment nav host (InternetContentLambda). The same value tells the nav host
 * whether to hide the soft label.
 */
class InternetScreenContent(private val owner: EquipmentInternetFragment, private val isDarkTheme: Boolean) {
    @Composable
    operator fun invoke() {
        AppTheme(isDarkTheme) {
            val navController = rememberNavController()
            Scaffold { padding -> InternetContentLambda(navController, owner, isDarkTheme)(padding) }
        }
    }
}

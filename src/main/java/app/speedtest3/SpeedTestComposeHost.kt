package app.speedtest3

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.util5.CommonUi

/**
 * Hosts the speed test content inside the app theme.
 */
internal class SpeedTestComposeHost(
    private val fragment: SpeedTestRouterFragment,
) {
    @Composable
    operator fun invoke() {
        // Read from the fragment's context each time this body runs, not observed as state.
        val isDarkTheme = CommonUi.isDarkThemeEnabled(fragment.requireContext())
        AppTheme(isDarkTheme, false, null) {
            ThemedScreen(fragment)()
        }
    }
}

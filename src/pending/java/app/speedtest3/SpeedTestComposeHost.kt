package app.speedtest3

import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.util5.CommonUi
import state.u_2

/**
 * Hosts the speed test content inside the app theme.
 */
internal class SpeedTestComposeHost(
    private val fragment: SpeedTestRouterFragment,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        composer as Composer
        // With changed 2, the masked value equals 0b10 and AppTheme is skipped; 0 or 3 compose it.
        if (composer.p(changed and 1, changed and 0b11 != 0b10)) {
            // Read from the fragment's context each time this body runs, not observed as state.
            val isDarkTheme = CommonUi.isDarkThemeEnabled(fragment.requireContext())
            AppTheme(
                isDarkTheme,
                false,
                null,
                u_2.b(-2102775111, SpeedTestThemedContent(fragment), composer),
                composer,
                3072,
                6,
            )
        } else {
            composer.E()
        }
    }
}

package app.speedtest3

import androidx.compose.runtime.Composer
import app.layout.insets.x1_2
import kotlin.Unit

/**
 * Compose body inside the wrapper.
 */
internal class SpeedTestBodyContent(
    private val fragment: SpeedTestRouterFragment,
) : (x1_2, Composer?, Int) -> Unit {
    override fun invoke(innerPadding: x1_2, composer: Composer?, changed: Int) {
        composer as Composer
        // With changed 16 the body is skipped; 0 or 17 compose it. innerPadding is not passed on.
        if (composer.p(changed and 1, changed and 0b10001 != 0b10000)) {
            // Passing 0 makes SpeedTestScreen decide itself whether the view model changed.
            SpeedTestScreen(
                fragment.viewModel.value,
                composer,
                0,
            )
        } else {
            composer.E()
        }
    }
}

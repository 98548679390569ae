package app.speedtest3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Compose body inside the wrapper.
 */
internal class SpeedTestBodyContent(
    private val fragment: SpeedTestRouterFragment,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override operator fun invoke(innerPadding: PaddingValues) {
        // innerPadding is not passed on.
        SpeedTestScreen(fragment.viewModel)
    }
}

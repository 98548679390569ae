package app.speedtest3

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * The speed test page on the OB1 screen background.
 */
internal class ThemedScreen(private val fragment: SpeedTestRouterFragment) {

    @Composable
    operator fun invoke() {
        Scaffold(backgroundColor = getOB1Colors().screenBackground, content = { SpeedTestBodyContent(fragment)(it) })
    }
}

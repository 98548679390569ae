package deeplink2

import androidx.compose.runtime.Composable

/**
 * Holds the one shared screen content, built once when the class loads.
 */
object ScreenContentHolder {
    @JvmField
    val content: @Composable () -> Unit = { ThemedScreenContent()() }
}

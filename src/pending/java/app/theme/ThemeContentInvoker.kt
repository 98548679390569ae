package app.theme

import androidx.compose.runtime.Composable

/**
 * Runs the wrapped content.
 */
class ThemeContentInvoker(@JvmField val content: @Composable () -> Unit) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        content()
    }
}

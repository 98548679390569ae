package app.theme

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * Renders the stored content inside OB1Theme, using the captured theme and dark flag.
 */
class ThemedContentWrapper(
    @JvmField val theme: SelectTheme,
    @JvmField val darkTheme: Boolean,
    @JvmField val content: @Composable () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        OB1Theme(theme, darkTheme, ThemeContentInvoker(content))
    }
}

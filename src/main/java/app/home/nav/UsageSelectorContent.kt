package app.home.nav

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Wraps UsageListContent in AppTheme. The same visible flag goes both to AppTheme and into the
 * inner content.
 */
class UsageSelectorContent(
    @JvmField val optionDetailFragment: OptionDetailFragment,
    @JvmField val visible: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(visible, false, null) { UsageListContent(optionDetailFragment, visible)() }
    }
}

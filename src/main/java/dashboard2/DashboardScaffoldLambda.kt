package dashboard2

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Wraps DashboardTopBarLambda in AppTheme for the pager fragment; visible goes to AppTheme's first
 * argument.
 */
class DashboardScaffoldLambda(
    @JvmField val visible: Boolean,
    @JvmField val fragment: DashboardPagerFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(visible, false, null) { DashboardTopBarLambda(fragment)() }
    }
}

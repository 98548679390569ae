package app.installation

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Wraps ThemedContent in AppTheme. The captured truth flag is passed as the first AppTheme
 * argument.
 */
class InstallationContent(
    private val truth: Boolean,
    private val fragment: ControlLbWelcomeFragment,
    private val cid: String?,
    private val type: String?
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(truth) { ThemedContent(fragment, cid, type)() }
    }
}

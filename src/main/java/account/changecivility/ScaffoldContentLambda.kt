package account.changecivility

import androidx.compose.runtime.Composable
import app.theme.AppTheme

class ScaffoldContentLambda(
    @JvmField val changeCivilityFragment: ChangeCivilityFragment,
    @JvmField val darkTheme: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The same darkTheme value is handed to both AppTheme and the nested scaffold, so the
        // two cannot disagree.
        AppTheme(darkTheme) { ScreenScaffoldLambda(changeCivilityFragment, darkTheme)() }
    }
}

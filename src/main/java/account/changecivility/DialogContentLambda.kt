package account.changecivility

import androidx.compose.runtime.Composable
import app.theme.AppTheme

class DialogContentLambda(
    @JvmField val darkTheme: Boolean,
    @JvmField val changeCivilityFragment2: ChangeCivilityPresetActionsFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The scaffold lambda receives only the fragment. darkTheme reaches AppTheme alone.
        AppTheme(darkTheme) { DialogScaffoldLambda(changeCivilityFragment2)() }
    }
}

package account.changecivility

import androidx.compose.runtime.Composable
import app.account2.AccountViewModel

/**
 * Re-invokes ChangeCivilityContent for the captured view model. The changed argument of the
 * constructor is unused.
 */
class ViewModelScreenContent(@JvmField val viewModel: AccountViewModel, changed: Int) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        ChangeCivilityContent(viewModel)
    }
}

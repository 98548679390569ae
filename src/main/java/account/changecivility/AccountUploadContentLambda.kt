/*
 * A composable that takes scaffold padding, ignores it, and passes the controller, its own flag,
 * and the fragment's view model, upload manager and intent dispatcher to showCivilityNavigation.
 */
package account.changecivility

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class AccountUploadContentLambda(val controller: androidx.navigation.NavHostController, val fragment: ChangeCivilityFragment, val value: Boolean) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(it: PaddingValues) {
        val viewModel = fragment.viewModel
        showCivilityNavigation(
            controller,
            viewModel,
            value,
            fragment.accountFilesUploadManager,
            fragment.fileUploadIntentDispatcher
        )
    }
}

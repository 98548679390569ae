/*
 * A composable for scaffold content that ignores its padding and passes the controller and the
 * preset fragment's view model, upload manager and dispatcher to showCivilityRoute.
 */
package account.changecivility

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class UploadSectionLambda(val controller: androidx.navigation.NavHostController, val fragment: ChangeCivilityPresetActionsFragment) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(it: PaddingValues) {
        val viewModel = fragment.viewModel
        showCivilityRoute(
            controller,
            viewModel,
            fragment.filesUploadManager,
            fragment.fileUploadIntentDispatcher
        )
    }
}

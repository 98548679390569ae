package account.changecivility

import androidx.compose.runtime.Composable

/**
 * Reads the view model and upload helpers from the fragment on every composition.
 */
class UploadSectionLambda(val controller: androidx.navigation.NavHostController, val fragment: ChangeCivilityFragment2) {
    @Composable
    operator fun invoke(it: b0.x1_2) {
        val viewModel = fragment.viewModel
        showCivilityRoute(
            controller,
            viewModel,
            fragment.accountFilesUploadManager,
            fragment.fileUploadIntentDispatcher
        )
    }
}

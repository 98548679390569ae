package account.changecivility

import androidx.compose.runtime.Composable

/**
 * value is fixed at construction and passed unchanged to showCivilityNavigation on every
 * composition.
 */
class AccountUploadContentLambda(val controller: androidx.navigation.NavHostController, val fragment: ChangeCivilityFragment, val value: Boolean) {
    @Composable
    operator fun invoke(it: b0.x1_2) {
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

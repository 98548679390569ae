package account.changecivility

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account2.AccountViewModel
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

/**
 * The parameter order is the reverse of the field order: dispatcher, manager, view model, then
 * navigation controller.
 */
class NavGraphUploadComposable(
    @JvmField val intentDispatcher: FileUploadIntentDispatcher,
    @JvmField val uploadManager: FilesUploadManager,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The back-stack entry is not read by this screen call.
        ChangeCivilityScreen(navController, viewModel, uploadManager, intentDispatcher)
    }
}

package account.changecivility

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account2.AccountViewModel
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

/**
 * The constructor takes its arguments in the reverse order of the fields. Callers must pass the
 * dispatcher first and the navigator last.
 */
class UploadNavContent(
    @JvmField val intentDispatcher: FileUploadIntentDispatcher,
    @JvmField val uploadManager: FilesUploadManager,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val navigator: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChangeCivilityScreen(navigator, viewModel, uploadManager, intentDispatcher)
    }
}

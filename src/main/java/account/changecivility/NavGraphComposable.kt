package account.changecivility

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account2.AccountViewModel
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class NavGraphComposable(
    @JvmField val navController: NavHostController,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val showCheckbox: Boolean?,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The entry's arguments are never read. Every visit shows the screen for the captured
        // showCheckbox.
        ChangeCivilityScreen(navController, viewModel, showCheckbox)
    }
}

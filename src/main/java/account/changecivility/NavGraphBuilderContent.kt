package account.changecivility

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account2.AccountViewModel
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class NavGraphBuilderContent(@JvmField val viewModel: AccountViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // the preset actions of ChangeCivilityScreen.kt (NavGraphHelpContent draws the form file's confirmation)
        ViewModelScreenContent(viewModel)
    }
}

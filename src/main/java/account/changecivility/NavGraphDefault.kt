package account.changecivility

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account2.AccountViewModel
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class NavGraphDefault(@JvmField val accountViewModel: AccountViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The entry is never read, so every visit builds the same content from the captured view
        // model.
        ChangeCivilityContent(accountViewModel)
    }
}

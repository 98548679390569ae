/*
 * Builds an alternative graph that starts from "preset_actions" instead of "reasons". It keeps the
 * same "identity_form" and "confirmation" route names but fills them with different content
 * helpers, so a navigate call reaches whichever graph is currently hosted.
 */
package account.changecivility

import app.account2.AccountViewModel
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class PresetActionsGraphLambda(
    val fileUploadIntentDispatcher: FileUploadIntentDispatcher,
    val filesUploadManager: FilesUploadManager,
    val viewModel: AccountViewModel,
    val navController: NavHostController,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a NavGraphBuilder, or this cast throws.
        val navGraphBuilder = p1 as NavGraphBuilder
        navGraphBuilder.composable("preset_actions") {
            NavGraphBuilderContent(viewModel).invoke(this, it)
        }

        navGraphBuilder.composable("identity_form") {
            UploadNavContent(fileUploadIntentDispatcher, filesUploadManager, viewModel, navController).invoke(this, it)
        }

        navGraphBuilder.composable("confirmation") {
            NavGraphHelpContent(viewModel).invoke(this, it)
        }
    }
}

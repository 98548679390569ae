package account.changecivility

import app.account2.AccountViewModel
import app.compose3.ComposableRoutes
import app.nav.NavController
import app.nav.NavGraphBuilder
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class PresetActionsGraphLambda(
    val fileUploadIntentDispatcher: FileUploadIntentDispatcher,
    val filesUploadManager: FilesUploadManager,
    val viewModel: AccountViewModel,
    val navController: NavController,
) : (Any?) -> Unit {
    /**
     * Uses the same identity_form and confirmation names as NavHostGraphLambda, but registers
     * preset_actions in place of reasons. p1 must be a NavGraphBuilder.
     */
    override fun invoke(p1: Any?) {
        val navGraphBuilder = p1 as NavGraphBuilder
        ComposableRoutes.addRoute(navGraphBuilder, "preset_actions") {
            NavGraphBuilderContent(viewModel)
        }

        ComposableRoutes.addRoute(navGraphBuilder, "identity_form") {
            UploadNavContent(fileUploadIntentDispatcher, filesUploadManager, viewModel, navController)
        }

        ComposableRoutes.addRoute(navGraphBuilder, "confirmation") {
            NavGraphHelpContent(viewModel)
        }
    }
}

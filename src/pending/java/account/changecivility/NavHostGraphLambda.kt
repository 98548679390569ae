package account.changecivility

import app.account2.AccountViewModel
import app.compose3.ComposableRoutes
import app.nav.NavController
import app.nav.NavGraphBuilder
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class NavHostGraphLambda(
    val navController: NavController,
    val viewModel: AccountViewModel,
    val hasReasons: Boolean?,
    val filesUploadManager: FilesUploadManager,
    val fileUploadIntentDispatcher: FileUploadIntentDispatcher,
) : (Any?) -> Unit {
    /**
     * p1 must be a NavGraphBuilder. The route names must match the navigateTo targets, such as
     * "identity_form" in ConfirmReasonClickLambda.
     */
    override fun invoke(p1: Any?) {
        val navGraphBuilder = p1 as NavGraphBuilder
        ComposableRoutes.addRoute(navGraphBuilder, "reasons") {
            NavGraphComposable(navController, viewModel, hasReasons)
        }

        ComposableRoutes.addRoute(navGraphBuilder, "identity_form") {
            NavGraphUploadComposable(fileUploadIntentDispatcher, filesUploadManager, viewModel, navController)
        }

        ComposableRoutes.addRoute(navGraphBuilder, "confirmation") {
            NavGraphDefault(viewModel)
        }
    }
}

/*
 * Builds the navigation graph with the routes "reasons", "identity_form" and "confirmation". Each
 * destination creates its content helper from the captured controller, view model and upload
 * objects. These route strings must match the ones passed to navigate, such as "identity_form" in
 * ConfirmReasonClickLambda.
 */
package account.changecivility

import app.account2.AccountViewModel
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager

class NavHostGraphLambda(
    val navController: NavHostController,
    val viewModel: AccountViewModel,
    val hasReasons: Boolean?,
    val filesUploadManager: FilesUploadManager,
    val fileUploadIntentDispatcher: FileUploadIntentDispatcher,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a NavGraphBuilder, or this cast throws.
        val navGraphBuilder = p1 as NavGraphBuilder
        navGraphBuilder.composable("reasons") {
            NavGraphComposable(navController, viewModel, hasReasons).invoke(this, it)
        }

        navGraphBuilder.composable("identity_form") {
            NavGraphUploadComposable(fileUploadIntentDispatcher, filesUploadManager, viewModel, navController).invoke(this, it)
        }

        navGraphBuilder.composable("confirmation") {
            NavGraphDefault(viewModel).invoke(this, it)
        }
    }
}

/*
 * Renders the civility-change flow that starts from the reasons route, using the view model's
 * civility request state to pick a placeholder, an error or the form. On success isCivilityLoading
 * is set from the response's homologation control. showCivilityForm then builds a NavHost filled
 * by NavHostGraphLambda, which also receives isMine.
 */
package account.changecivility

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.account2.AccountViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.NavHostController
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.ChangeCivilityResponse
import app.appointment.model.ApiResult2 as Resource

@Composable
fun showCivilityForm(
  navController: NavHostController,
  accountVM: AccountViewModel,
  isMine: Boolean?,
  accountFilesUploadManager: FilesUploadManager,
  fileUploadIntentDispatcher: FileUploadIntentDispatcher,
) {
  Column {
    // Start route is identity_form when civility is already loaded, else reasons.
    val initialState = if (accountVM.isCivilityLoaded()) "identity_form" else "reasons"
    NavHost(
      navController,
      initialState,
      Modifier.weight(1f),
      enterTransition = { EnterTransition.None },
      exitTransition = { ExitTransition.None },
    ) {
      // Invokes the graph builder on this NavGraphBuilder to register the destinations.
      NavHostGraphLambda(navController, accountVM, isMine, accountFilesUploadManager, fileUploadIntentDispatcher)
        .invoke(this)
    }
  }
}

@Composable
fun showCivilityNavigation(
  navController: NavHostController,
  accountVM: AccountViewModel,
  isMine: Boolean?,
  accountFilesUploadManager: FilesUploadManager,
  fileUploadIntentDispatcher: FileUploadIntentDispatcher,
) {
  // Starting from Empty shows the placeholder until the first emission; states not matched below
  // render nothing.
  when (val civilityRequest = accountVM.civilityState.collectAsState(Resource.Empty).value) {
    is Resource.Empty -> {
      LoadingPlaceholder()
    }
    is Resource.Failure -> {
      ShowError(civilityRequest.cause)
    }
    is Resource.Success<*> -> {
      // Set on each recomposition in Success: true when controls or withHomologation is null; data
      // must be a ChangeCivilityResponse or the cast throws.
      accountVM.isCivilityLoading.value =
        (civilityRequest.data as ChangeCivilityResponse).controls?.withHomologation == null
      showCivilityForm(
        navController,
        accountVM,
        isMine,
        accountFilesUploadManager,
        fileUploadIntentDispatcher,
      )
    }
    else -> {}
  }

}

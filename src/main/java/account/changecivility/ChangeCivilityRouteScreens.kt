/*
 * Chooses what the civility-change route shows from the view model's civility request state: a
 * loading placeholder while empty, an error on failure, and the form's navigation host on success.
 * On success it first sets isCivilityLoading from whether the response lacks a homologation
 * control. It then builds a NavHost whose graph comes from PresetActionsGraphLambda and whose
 * start route depends on isCivilityLoaded.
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
fun showCivilityRoute(
  navController: NavHostController,
  accountVM: AccountViewModel,
  accountFilesUploadManager: FilesUploadManager,
  fileUploadIntentDispatcher: FileUploadIntentDispatcher
) {
  // Collection starts from Empty, so the placeholder shows until the flow first emits; any other
  // state renders nothing.
  when (val civilityRequest = accountVM.civilityState.collectAsState(Resource.Empty).value) {
    is Resource.Empty -> LoadingPlaceholder()
    is Resource.Failure -> ShowError(civilityRequest.cause)
    is Resource.Success<*> -> {
      // Written during composition on every recomposition in Success. It is true when controls or
      // withHomologation is null, and the cast throws if data is not a ChangeCivilityResponse.
      accountVM.isCivilityLoading.value =
          (civilityRequest.data as ChangeCivilityResponse).controls?.withHomologation == null
      showCivilityFormContent(navController, accountVM, accountFilesUploadManager, fileUploadIntentDispatcher)
    }
    else -> {}
  }
}

@Composable
fun showCivilityFormContent(
  navController: NavHostController,
  accountVM: AccountViewModel,
  accountFilesUploadManager: FilesUploadManager,
  fileUploadIntentDispatcher: FileUploadIntentDispatcher
) {
  Column {
    // Start route is identity_form once civility is loaded, otherwise preset_actions.
    val initialState = if (accountVM.isCivilityLoaded()) "identity_form" else "preset_actions"
    NavHost(
      navController,
      initialState,
      Modifier.weight(1f),
      enterTransition = { EnterTransition.None },
      exitTransition = { ExitTransition.None },
    ) {
      PresetActionsGraphLambda(fileUploadIntentDispatcher, accountFilesUploadManager, accountVM, navController)
        .invoke(this)
    }
  }
}

/*
 * Routes the result of an authentication-means activation to a snackbar notifier chosen by the
 * result's status. The handler is itself a function of ActivationResult, so it can be passed
 * wherever a result callback is expected. For success-type statuses it first reloads the host's
 * authentication and asks the manager for the session cookie. It then launches the notifier in the
 * given scope, paired with the success, error or cancel snackbar state. The notifier runs as a
 * coroutine, so invoke returns before any snackbar is shown.
 */
package account.authentication

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.account2.AccountViewModel
import app.auth2.AuthenticationManager
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivationResultHandler(
    private val host: AccountViewModel,
    private val scope: CoroutineScope,
    private val successState: MutableState<SnackbarHostState>,
    private val errorState: MutableState<SnackbarHostState>,
    private val cancelState: MutableState<SnackbarHostState>
) : (ManageAuthMean.ActivationResult) -> Unit {
    override operator fun invoke(result: ManageAuthMean.ActivationResult) {
        Objects.toString(result.status)
        // Statuses 0 and 3 refresh the authentication state before notifying success.
        when (result.status.ordinal) {
            0 -> {
                // The manager is checked before loadAuthentication, so the host is left untouched
                // when the singleton is missing.
                if (AuthenticationManager.instance == null) {
                    throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                }
                host.loadAuthentication()
                val manager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                // The returned cookie is not kept. This call completes before the success handler
                // is launched.
                manager.getSessionCookie()
                scope.launch { ActivationSuccessNotifier(result, successState).notify() }
            }
            // Ordinal 3 takes the same refresh path as 0 but reports through
            // ModificationSuccessPrompt instead of ActivationSuccessNotifier.
            3 -> {
                if (AuthenticationManager.instance == null) {
                    throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                }
                host.loadAuthentication()
                val manager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                manager.getSessionCookie()
                scope.launch { ModificationSuccessPrompt(result, successState).notify() }
            }
            // Error and cancel results skip the authentication refresh and only notify, each on
            // its own snackbar state.
            1 -> {
                scope.launch { ActionErrorNotifier(result, errorState).notify() }
            }
            2 -> {
                scope.launch { ActionCancelNotifier(result, cancelState).notify() }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

package account.authentication

import androidx.compose.runtime.MutableState
import app.account2.AccountViewModel
import app.auth2.AuthenticationManager
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import java.util.Objects
import s70.f_2
import s70.g0_2

/**
 * Dispatches an activation result by status to one handler object each. Success statuses refresh
 * authentication first.
 */
class ActivationResultHandler(
    private val host: AccountViewModel,
    private val scope: g0_2,
    private val successState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val cancelState: MutableState<Boolean>
) : (ManageAuthMean.ActivationResult) -> Unit {
    override operator fun invoke(result: ManageAuthMean.ActivationResult) {
        Objects.toString(result.status)
        // Statuses 0 and 3 refresh the authentication state before notifying success.
        when (result.status.ordinal) {
            0 -> {
                // The singleton is checked before loadAuthentication, so a missing manager throws
                // without touching host.
                if (AuthenticationManager.instance == null) {
                    throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                }
                host.loadAuthentication()
                val manager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                // The returned cookie is not kept. This call completes before the success handler
                // is passed to f_2.c.
                manager.getSessionCookie()
                f_2.c(scope, null, null, ActivationSuccessNotifier(result, successState, null), 3)
            }
            3 -> {
                if (AuthenticationManager.instance == null) {
                    throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                }
                host.loadAuthentication()
                val manager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                manager.getSessionCookie()
                // Status 3 uses ModificationSuccessPrompt instead of ActivationSuccessNotifier,
                // though both receive successState.
                f_2.c(scope, null, null, ModificationSuccessPrompt(result, successState, null), 3)
            }
            1 -> {
                f_2.c(scope, null, null, ActionErrorNotifier(result, errorState, null), 3)
            }
            2 -> {
                f_2.c(scope, null, null, ActionCancelNotifier(result, cancelState, null), 3)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/*
 * Sends the user's choice for enforced authentication to the account API and mirrors each result
 * into the view model's state. The flag is wrapped in a MobileConnect inside an
 * AuthenticationResponse and converted to a JSON body. The body is posted through the repository's
 * flow operation, and every emitted ApiResult is first stored in civilityChangeState.
 */
package app.account2

import app.appointment.model.ApiResult2 as ApiResult
import account.api.AccountRepository
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.MobileConnect

class EnforceAuthenticationLambda(private val viewModel: AccountViewModel, private val enforced: Boolean) {
    suspend fun invoke() {

        val repository = AccountViewModel.getRepository(viewModel)
        val authenticationRequest =
            AuthenticationResponse(mobileConnect = MobileConnect(isEnforcedAuthentication = enforced))
        val body = AccountRepository.toJsonRequestBody(authenticationRequest)
        repository.performFlowOperation { repository.api.updateAuthentication(body) }.collect { apiResult ->

            viewModel.civilityChangeState.value = apiResult
            // A failure other than 204 flags isPostInProgress (the screen's failure message) and ends
            // handling of this emission; a 204 failure falls through and is handled like a success.
            if ((apiResult is ApiResult.Failure && apiResult.code != 204).also {
                    if (it) {
                        viewModel.isPostInProgress.value = true
                    }
                }) return@collect
            // Empty and Loading are ignored. Anything else is treated as a success, so the cached
            // authenticationState is patched in place. It must already hold a Success wrapping an
            // AuthenticationResponse, or the casts throw.
            when (apiResult) {
                is ApiResult.Empty, ApiResult.Loading -> Unit
                else -> {
                    viewModel.authenticationState.value.let {
                        ((it as ApiResult.Success<*>).data as AuthenticationResponse).mobileConnect?.isEnforcedAuthentication =
                            enforced
                    }
                    // Only turning enforcement on sets isFirstLoad; turning it off leaves that
                    // flag unchanged.
                    if (enforced) viewModel.isFirstLoad.value = true
                }
            }
        }
    }
}

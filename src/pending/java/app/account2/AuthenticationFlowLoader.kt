/*
 * Forwards each authentication flow value from the shared repository into authenticationState
 * until the flow ends or the caller is cancelled.
 */
package app.account2

internal suspend fun loadAuthenticationFlow(viewModel: AccountViewModel) {
    val repository = AccountViewModel.getRepository(viewModel)
    val flow = repository.getAuthenticationFlow()
    flow.collect { value ->
        viewModel.authenticationState.value = value
    }
}

package app.account2

import account.api.CivilityFetchSuspend

internal suspend fun loadCivilityFlow(viewModel: AccountViewModel) {
    val repository = AccountViewModel.getRepository(viewModel)
    // The flow is built once and kept on the repository; it is rebuilt only when absent or when
    // isShouldReload is set.
    if (repository.changeCivilityResponse == null || repository.isShouldReload) {
        repository.changeCivilityResponse = repository.performFlowOperation(
            cachedResult = repository::changeCivilityCache,
            reloadAction = repository::changeCivilityMap,
            fetcher = CivilityFetchSuspend(repository)
        )
    }
    val flow = repository.changeCivilityResponse!!
    flow.collect { value ->
        viewModel.civilityState.value = value
    }
}

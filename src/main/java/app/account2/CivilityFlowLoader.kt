/*
 * Reuses the civility flow stored on the shared repository, building it again only when none
 * exists or isShouldReload is set. It then forwards every emission into the view model's
 * civilityState until the flow ends.
 */
package app.account2

import account.api.CivilityFetchSuspend
import account.api.CivilityReloadAction

internal suspend fun loadCivilityFlow(viewModel: AccountViewModel) {
    val repository = AccountViewModel.getRepository(viewModel)
    if (repository.changeCivilityFlow == null || repository.isShouldReload) {
        repository.changeCivilityFlow = repository.performFlowOperation(
            getAttrFun = repository::changeCivilityResponse,
            saveCallResult = CivilityReloadAction(repository),
            networkCall = CivilityFetchSuspend(repository)
        )
    }
    val flow = repository.changeCivilityFlow!!
    flow.collect { value ->
        viewModel.civilityState.value = value
    }
}

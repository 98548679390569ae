package app.fenrara

import androidx.lifecycle.viewModelScope
import app.link.wps.LoadState
import fenrara.ExtenderSetupViewModel
import fenrara.ServicesStatusLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The start button's loading, launched by [StartInstallAction] in the screen's scope: the loading
 * state first, then the box check in the view model's scope (leaving the screen for the loading
 * one cancels the screen's scope, which would cancel the check).
 */
class StartLoadingLambda(private val vm: ExtenderSetupViewModel) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        vm.setDataLoadState(LoadState.LOADING)
        vm.viewModelScope.launch { ServicesStatusLoader(vm)(this) }
        return Unit
    }
}

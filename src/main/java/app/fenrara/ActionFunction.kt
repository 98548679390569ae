/*
 * Packs two click actions into one no-argument function object, picked by id, with its three
 * constructor values cast to the types that action needs. Id 0 builds WarningCallbacks from a
 * NavController and a help callback, then runs enableWifiPrerequisite in the setup view model's
 * coroutine scope. Any other id logs a close event with the given parameter map, hides a dialog
 * and, when customer and contract are known, launches the dismissal in the equipment view model's
 * scope.
 */
package app.fenrara

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import analytics4.AnalyticsTracker
import app.restart.DismissElbedexTrailLambda
import app.restart.EquipmentViewModel
import androidx.navigation.NavController
import fenrara.ExtenderSetupViewModel
import fenrara.enableWifiPrerequisite

class ActionFunction(@JvmField val m:Any, @JvmField val id:Int, @JvmField val c:Any, @JvmField val yieldAll:Any) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Every id other than 0 takes the else branch, so its casts throw ClassCastException if
        // the values were built for id 0.
        when (id){
            0 -> {
                val viewModel:ExtenderSetupViewModel = m as ExtenderSetupViewModel
                val navController:NavController = c as NavController
                val onHelpClick:Function1<Any,Unit> = yieldAll as Function1<Any, Unit>
                val WarningCallbacks = WarningCallbacks(navController,onHelpClick)
                viewModel.viewModelScope.launch {
                    viewModel.enableWifiPrerequisite(WarningCallbacks)
                }
            }
            else -> {
                val visionUsageMap:HashMap<String,Any> = m as HashMap<String,Any>
                val openDialog:MutableState<Boolean> = c as MutableState<Boolean>
                val viewModel: EquipmentViewModel = yieldAll as EquipmentViewModel
                AnalyticsTracker.trackActionWithParams(
                    480, "care_internet", "decouverte_elbedex", "equipement_internet_logue",
                    "fermer_decouverte", null, null, visionUsageMap)
                // The dialog is hidden before the null check, so it closes even when no dismissal
                // is launched.
                openDialog.value = false
                if (viewModel.customerId != null && viewModel.contractId != null) {
                    viewModel.viewModelScope.launch {
                        DismissElbedexTrailLambda(viewModel)()
                    }
                }
            }
        }
    }
}

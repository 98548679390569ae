/*
 * Loads a contract's equipment and installation details through managers that EquipmentCache keeps
 * per customer and contract, and exposes the results to the UI. loadEquipment builds or reuses the
 * manager's flow and copies each emission into equipmentFlow. refresh does the same with the
 * manager's LiveData and replaces equipmentLiveData with it. customerId and contractId must both
 * be set before either call, or nothing is launched. Each load runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package app.restart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.equipment.EquipmentCache
import com.orange.care.equipment.manager.ContractAssignLambda
import com.orange.care.equipment.manager.EquipmentSetterFunction
import com.orange.care.equipment.manager.FetchInstallationInfos
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.InstallationInfos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class EquipmentViewModel : ViewModel() {

    var customerId: String? = null
    var contractId: String? = null
    var equipmentLiveData: MutableLiveData<ApiResult2<Equipment>> = MutableLiveData()
    val equipmentFlow = MutableStateFlow<ApiResult2<Equipment>>(ApiResult2.Empty)
    /**
     * Starts as null and is set to Empty before each installation fetch; it becomes null again if
     * contractId is unset when the fetch runs.
     */
    val elbedexInstallationFlow = MutableStateFlow<ApiResult2<InstallationInfos>?>(null)
    var loading = false

    fun loadEquipment() {
        // Returns without launching if either id is null, so equipmentFlow keeps its previous
        // value.
        val customerId = customerId ?: return
        val contractId = contractId ?: return
        viewModelScope.launch {
            val manager = EquipmentCache.getManager(customerId, contractId)
            // The manager keeps its flow across calls; it is rebuilt on first use or when
            // isShouldReload is set, otherwise replayed from the cached equipment.
            if (manager.equipmentFlow == null || manager.isShouldReload) {
                manager.equipmentFlow = manager.performFlowOperation(
                    getAttrFun = manager::equipment,
                    saveCallResult = EquipmentSetterFunction(manager)::invoke,
                    networkCall = ContractAssignLambda(manager)::invoke
                )
                // Cleared only after the new flow is stored, so later calls replay cached
                // equipment instead of rebuilding.
                manager.isShouldReload = false
            } else {
                // If the manager has no cached equipment, the existing flow is kept and collected
                // again.
                manager.equipment?.let { equipment ->
                    manager.equipmentFlow = flow { emit(ApiResult2.Success(equipment)) }
                }
            }
            // collect suspends until the flow completes or the scope is cancelled; each
            // loadEquipment call starts another collector writing to the same equipmentFlow.
            manager.equipmentFlow!!.collect {
                equipmentFlow.value = it
            }
        }
    }

    /**
     * cid is used both as the customer for the manager lookup and as the id for the fetch; the
     * contract comes from contractId.
     */
    fun getElbedexInstallationInfos(cid: String) {
        elbedexInstallationFlow.value = ApiResult2.Empty
        viewModelScope.launch {
            // With a null contractId no request is made and the result stays null.
            val installationResult: ApiResult2<InstallationInfos>? = contractId?.let {
                val manager = EquipmentCache.getManager(cid, it)
                manager.getGenericNetworkResponse(
                    call = FetchInstallationInfos(
                        manager = manager,
                        id = cid
                    )::invoke
                )
            }

            elbedexInstallationFlow.value = installationResult
        }
    }

    fun refresh(clearCustomerContractsCache: Boolean) {
        if (clearCustomerContractsCache) {
            // Runs before getManager below, so that lookup happens after the cache has been
            // cleared.
            EquipmentCache.clearCache()
        }

        val customerId = customerId
        val contractId = contractId

        if (customerId != null && contractId != null) {
            viewModelScope.launch {
                val manager = EquipmentCache.getManager(customerId, contractId)
                // onlyFresh follows isShouldReload so a reload skips cached data; unlike
                // loadEquipment, isShouldReload is not reset here.
                if (manager.equipmentLiveData == null || manager.isShouldReload) {
                    manager.equipmentLiveData = manager.performGetOperation(
                        getAttrFun = manager::equipment,
                        saveCallResult = EquipmentSetterFunction(manager)::invoke,
                        onlyFresh = manager.isShouldReload,
                        networkCall = ContractAssignLambda(manager)::invoke
                    )
                } else {
                    manager.equipment?.let { equipment ->
                        manager.equipmentLiveData = liveData(Dispatchers.IO) { emit(ApiResult2.Success(equipment)) }
                    }
                }
                // Replaces the property instead of setting a value, so observers of the earlier
                // LiveData do not see the new one; the cast requires the manager's LiveData to be
                // a MutableLiveData.
                equipmentLiveData = manager.equipmentLiveData!! as MutableLiveData<ApiResult2<Equipment>>
            }
        }
    }
}

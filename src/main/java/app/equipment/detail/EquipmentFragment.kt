package app.equipment.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.model.ApiResult2
import app.restart.ActionStatusViewModel
import app.restart.EquipmentViewModel
import app.restart.UpdateActionStatusLambda
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.ReloadUIData
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Equipment
import equipment.detail.item.DashboardStatusPresenter
import equipment.tag.EquipmentScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Detail of one equipment of a contract (box, decoder ...): the rows of its actions, built by
 * EquipmentDisplayRecyclerAdapter from the equipment its usage code names, with the box's status
 * block in the header.
 */
class EquipmentFragment : IcsProgressFragment(), ReloadUIData {

    val equipmentViewModel: EquipmentViewModel by viewModels()
    val actionStatusViewModel: ActionStatusViewModel by viewModels()
    var contractId: String = ""
    private var usageCode: String? = null
    private var screen: EquipmentScreen? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: EquipmentDisplayRecyclerAdapter? = null
    private var statusPresenter: DashboardStatusPresenter? = null
    private var equipmentJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contractId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        usageCode = arguments?.getString("extraUsageCode")
        screen = arguments?.getSerializable("extraScreen") as EquipmentScreen?
        statusPresenter = DashboardStatusPresenter(this)
        recyclerView = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        setContentView(recyclerView!!)
        setContentShown(false, false)
        // The equipment handed over by the caller shows at once; the fresh one replaces it
        (arguments?.getSerializable("extraEqquipment") as Equipment?)?.let { showEquipment(it) }
        reloadData()
    }

    override fun onDestroyView() {
        clearListeners()
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    private fun showEquipment(equipment: Equipment) {
        val current = adapter
        if (current == null) {
            adapter = EquipmentDisplayRecyclerAdapter(this, statusPresenter, contractId, equipment, usageCode, screen)
            recyclerView?.adapter = adapter
        } else {
            current.setEquipment(equipment, usageCode, screen)
        }
    }

    /** Stops listening to the equipment and action answers of this screen. */
    fun clearListeners() {
        equipmentJob?.cancel()
        actionStatusViewModel.actionStatusLiveData.removeObservers(this)
    }

    /** Switches the action itemId of this equipment on or off, and shows the status the server returns. */
    fun changeStatus(itemId: String, status: ActionStatus.StatusEnum) {
        val usageCode = usageCode ?: return
        UpdateActionStatusLambda(actionStatusViewModel, contractId, usageCode, itemId, status)()
        actionStatusViewModel.actionStatusLiveData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult2.Success) {
                adapter?.updateActionStatus(itemId, result.data)
            }
        }
    }

    override fun resetState() {
        setContentShown(false, true)
        adapter = null
        recyclerView?.adapter = null
    }

    override fun reloadData() {
        equipmentViewModel.customerId = contractId
        equipmentViewModel.contractId = usageCode
        equipmentJob?.cancel()
        equipmentJob = viewLifecycleOwner.lifecycleScope.launch {
            equipmentViewModel.equipmentFlow.collect { result ->
                when (result) {
                    is ApiResult2.Success -> showEquipment(result.data)
                    is ApiResult2.Failure -> setContentShown(true, true)
                    else -> {}
                }
            }
        }
        equipmentViewModel.loadEquipment()
    }
}

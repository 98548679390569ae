package app.equipment.ui

import androidx.compose.runtime.Composable
import app.compose.lifecycle.collectAsStateWithLifecycle
import app.equipment4.renderEquipmentState
import app.restart.EquipmentViewModel

@Composable
fun EquipmentScreen(equipmentVM: EquipmentViewModel, contractId: String?, usageCode: String?, showDetail: Boolean?) {
    // Each emission of equipmentFlow recomposes, and the latest value goes to
    // renderEquipmentState.
    val equipmentState = equipmentVM.equipmentFlow.collectAsStateWithLifecycle()

    renderEquipmentState(equipmentState.value, contractId, usageCode, showDetail)
}

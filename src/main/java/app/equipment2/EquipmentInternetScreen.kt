/*
 * Collects the equipment and service-status flows as Compose state and passes them, with both view
 * models and the options, to showInstallationScreen, so a new emission from either flow redraws
 * it.
 */
package app.equipment2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.equipment3.showInstallationScreen
import app.restart.EquipmentViewModel
import com.orange.care.equipment.model.vm.HomelanVM

@Composable
internal fun EquipmentInternet(
    equipmentVM: EquipmentViewModel,
    statusVM: HomelanVM,
    title: String?,
    hideSoftLabel: Boolean?
) {
    // Collection pauses while the lifecycle is below STARTED.
    val equipment by equipmentVM.equipmentFlow.collectAsStateWithLifecycle()
    val servicesStatus by statusVM.servicesStatus.collectAsStateWithLifecycle()
    showInstallationScreen(equipment, servicesStatus, equipmentVM, statusVM, title, hideSoftLabel)
}

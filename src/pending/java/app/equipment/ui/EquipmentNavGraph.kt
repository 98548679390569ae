package app.equipment.ui

import app.restart.EquipmentViewModel
import app.nav.f1_2
import app.compose3.v_2

class EquipmentNavGraph (
    private val equipmentVM: EquipmentViewModel,
    private val primaryText: String?,
    private val secondaryText: String?,
    private val showFlag: Boolean?,
): (f1_2) -> Unit {
    override fun invoke(graph: f1_2) {
        // Registers the "home_equipment_internet" route. primaryText and secondaryText fill
        // EquipmentScreen's contractId and usageCode in that order.
        v_2.b(graph, "home_equipment_internet") {
            EquipmentScreen(
                equipmentVM,
                primaryText,
                secondaryText,
                showFlag,
            )
        }
    }
}

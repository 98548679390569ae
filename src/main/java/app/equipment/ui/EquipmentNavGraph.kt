/*
 * Function object that registers a single destination on a NavGraphBuilder; it renders
 * EquipmentScreen with the view model and the three constructor values in the same order.
 */
package app.equipment.ui

import app.restart.EquipmentViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

class EquipmentNavGraph (
    private val equipmentVM: EquipmentViewModel,
    private val primaryText: String?,
    private val secondaryText: String?,
    private val showFlag: Boolean?,
): (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {
        // This route is the startDestination given in showHomeEquipment.
        graph.composable("home_equipment_internet") {
            EquipmentScreen(
                equipmentVM,
                primaryText,
                secondaryText,
                showFlag,
            )
        }
    }
}

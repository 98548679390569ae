/*
 * Function object used as the Scaffold content: on each composition it reads the fragment's view
 * model, contractId and usageCode and passes them, with showDetail, to showHomeEquipment.
 */
package app.equipment.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController

class EquipmentScreenContent(
    private val navController: NavHostController,
    private val equipmentFragment: EquipmentFragment,
    private val showDetail: Boolean,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(scope: PaddingValues) {
        showHomeEquipment(
            navController,
            equipmentFragment.viewModel,
            equipmentFragment.contractId,
            equipmentFragment.usageCode,
            showDetail
        )
    }
}

package app.equipment.ui

import androidx.compose.runtime.Composable
import app.layout.insets.x1_2
import app.nav.i1_2

/**
 * The fragment's fields are read when composing, not when this object is built, so it always uses
 * their current values.
 */
class EquipmentScreenContent(
    private val navController: i1_2,
    private val equipmentFragment: EquipmentFragment,
    private val showDetail: Boolean,
) : @Composable (x1_2) -> Unit {
    @Composable
    override fun invoke(scope: x1_2) {
        showHomeEquipment(
            navController,
            equipmentFragment.viewModel,
            equipmentFragment.contractId,
            equipmentFragment.usageCode,
            showDetail
        )
    }
}

package app.equipment4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.appointment.model.ApiResult2
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * The equipment screen for the state of its load (EquipmentViewModel.equipmentFlow): the loading
 * indicator until a result arrives, the error screen on failure, the equipment once received.
 * [contractId] goes with the links the actions open; with [showDetail] the equipment's line and
 * IMEI show under its title.
 */
@Composable
fun renderEquipmentState(
    state: ApiResult2<Equipment>,
    contractId: String?,
    usageCode: String?,
    showDetail: Boolean?,
) {
    when (state) {
        is ApiResult2.Empty, is ApiResult2.Loading -> showLoadingIndicator()
        is ApiResult2.Failure -> showError(state.cause)
        is ApiResult2.Success -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            val equipment = state.data
            EquipmentHeader(equipment, equipment.characteristics?.equipmentTitle, showDetail == true)
            equipment.actions?.forEach { action ->
                EquipmentAction(action, contractId)
            }
        }
    }
}

/** The equipment's title and category, and with [showDetail] its line and IMEI. */
@Composable
fun EquipmentHeader(equipment: Equipment, title: String?, showDetail: Boolean) {
    val characteristics = equipment.characteristics
    Column(modifier = Modifier.padding(OB1Dimens.padding15)) {
        title?.let { OB1SubTitleBarLabel(text = it) }
        characteristics?.usageCategoryLabel?.let { OB1OBodyLabel(text = it) }
        if (showDetail) {
            characteristics?.usageLine?.let { OB1OBodyLabel(text = it) }
            characteristics?.deviceImei?.let { OB1OBodyLabel(text = it) }
        }
    }
}

/**
 * One action of the equipment: its title and first description line; an enabled action with a
 * link opens it.
 */
@Composable
fun EquipmentAction(action: Action, contractId: String?) {
    val context = LocalContext.current
    val enabled = action.status == ActionStatus.StatusEnum.enable
    val link = action.link
    OB1ListItem(
        title = action.title ?: "",
        description = action.desc?.firstOrNull(),
        enabled = enabled,
        hasChevron = enabled && link != null,
        onClick = if (enabled && link != null) {
            { LinkOpener(link).open(context, contractId = contractId) }
        } else null,
    )
}

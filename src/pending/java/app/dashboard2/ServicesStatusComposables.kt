@file:JvmName("ServicesStatusComposables")

package app.dashboard2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum
import com.orange.care.mlb.model.StatusDisplayType
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.StateIcon
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2 as Resource

/**
 * Status block of a home gateway card: a loading row until the status arrives (or while the box
 * reboots), then the box status and the status of the service the card shows.
 */
@Composable
fun ServicesStatusView(modifier: Modifier?, status: Resource<ServicesStatus>, type: StatusDisplayType?, isRebooting: Boolean) {
    Column(modifier = modifier ?: Modifier) {
        when {
            isRebooting -> renderStatusRow("Redémarrage en cours", ServiceStatusEnum.REBOOT)
            status is Resource.Success -> renderServiceStatus(status.data, type)
            status is Resource.Failure -> renderStatusRow("Statut indisponible", ServiceStatusEnum.UNKNOWN)
            else -> renderStatusRow("Chargement du statut", null)
        }
    }
}

/**
 * The box label (from the status code or the service statuses), then the row of the displayed
 * service: internet, TV or telephone.
 */
@Composable
fun renderServiceStatus(status: ServicesStatus, displayType: StatusDisplayType?) {
    val (label, statusClass) = status.labelAndClass
    if (label.isNotEmpty()) {
        val state = when (statusClass) {
            ServicesStatus.StatusClass.CONNECTED -> ServiceStatusEnum.AVAILABLE
            ServicesStatus.StatusClass.ECOWEAK -> ServiceStatusEnum.WEAK
            ServicesStatus.StatusClass.ECODEEP -> ServiceStatusEnum.DEEP
            ServicesStatus.StatusClass.REBOOT, ServicesStatus.StatusClass.CONNECTING -> ServiceStatusEnum.REBOOT
            ServicesStatus.StatusClass.OTHER -> ServiceStatusEnum.UNKNOWN
            else -> ServiceStatusEnum.UNAVAILABLE
        }
        renderStatusRow(label, state)
    }
    when (displayType) {
        StatusDisplayType.INTERNET -> renderStatusRow("Internet " + ServicesStatus.getStatusText(status.internet), status.internet)
        StatusDisplayType.TV -> renderStatusRow("TV " + ServicesStatus.getStatusText(status.tv), status.tv)
        StatusDisplayType.VOIP -> renderStatusRow("Téléphone " + ServicesStatus.getStatusText(status.voip), status.voip)
        null -> {}
    }
}

/**
 * One status line: the state icon of [status] (a progress indicator while it is null or
 * rebooting), then the label. A disabled row shows its label in the disabled colour.
 */
@Composable
fun renderStatusRow(label: String, status: ServiceStatusEnum?, value: Int? = null, enabled: Boolean = true) {
    val state = when (status) {
        null, ServiceStatusEnum.REBOOT -> State.LOADING
        ServiceStatusEnum.AVAILABLE -> State.SUCCESS
        ServiceStatusEnum.UNAVAILABLE, ServiceStatusEnum.DISCONNECTED -> State.ERROR
        ServiceStatusEnum.WEAK, ServiceStatusEnum.DEEP, ServiceStatusEnum.RESTRICTED -> State.WARNING
        else -> State.INFO
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        StateIcon(state = state, size = OB1Dimens.size20)
        Spacer(Modifier.width(OB1Dimens.padding5))
        // value, when given, is a count shown after the label.
        OB1OBodyLabel(
            text = if (value != null) "$label ($value)" else label,
            color = if (enabled) OB1Colors.textColors.default else OB1Colors.textColors.descriptionDisable
        )
    }
}

/*
 * Renders a home-network status card in Compose: a title row with an optional chevron, a column of
 * text lines and a services status view, an optional remote image on the right, and action views
 * chosen by the status result and display type. StatusItem is a thin entry point that wraps a
 * single subtitle in a one-line list and forwards to StatusCard. StatusCard reads reboot progress
 * from the optional view model only when a status is given. The closing action block appears only
 * for a successful status whose type is INTERNET or TV.
 */
@file:JvmName("HomelanStatusKt")

package app.dashboard2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.orange.care.equipment.manager.ElbedexRebootState
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StatusDisplayType
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2 as Resource

/**
 * Forwards to StatusCard: subtitle becomes the single text line, label is passed on as
 * StatusCard's subtitle (which that card loads as an image model), and StatusCard's own label is
 * null, so no content description is set.
 */
@Composable
fun StatusItem(
    modifier: Modifier?,
    title: String,
    subtitle: String? = null,
    label: String? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)?
) {
    StatusCard(
        modifier,
        title,
        if (subtitle != null) mutableListOf(subtitle) else null,
        subtitle = label,
        enabled = enabled,
        onClick = onClick,
        label = null
    )
}

@Composable
fun StatusCard(
    modifier: Modifier?,
    title: String?,
    items: List<String>?,
    status: Resource<ServicesStatus>? = null,
    type: StatusDisplayType? = null,
    subtitle: String? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
    label: String? = null,
    viewModel: HomelanVM? = null,
    installPending: Boolean? = false
) {
    // Order matters: clickable is outermost, so the caller's modifier and the vertical padding
    // added to the column below both fall inside the tap area.
    val clickableModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    val combinedModifier = clickableModifier.then(modifier ?: Modifier)
    // The content description is added only when label is non-null; otherwise the combined
    // modifier is used unchanged.
    val describedModifier = if (label != null) combinedModifier.contentDescription(label) else combinedModifier

    Column(modifier = describedModifier.padding(vertical = 15.dp).fillMaxWidth()) {
        if (title != null) {
            Row {
                OB1OBodyBigBoldLabel(Modifier.weight(1f), title)
                if (enabled) {
                    OB1Chevron()
                }
            }
        }

        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                // A null list and an empty list both render nothing, not even the spacer. A list
                // such as ["A", "B"] is joined into "A\nB" and shown as two lines in one label.
                if (items != null) {
                    if (items.isNotEmpty()) {
                        Spacer(Modifier.height(OB1Dimens.padding5))
                        // Leave room for the chevron when it is shown
                        val endPadding = if (enabled) OB1Dimens.padding15 else 0.dp
                        OB1OBodyLabel(
                            modifier = Modifier.padding(end = endPadding),
                            color = OB1Colors.textColors.description,
                            text = items.joinToString("\n")
                        )
                    }
                }

                if (status != null) {
                    Spacer(Modifier.height(OB1Dimens.padding5))
                    // The card counts as rebooting when the view model reports RELOAD_STATUS or
                    // REBOOT_IN_PROGRESS. With no view model, both comparisons see null and
                    // isRebooting is false.
                    val elbedexRebootState = viewModel?.elbedexRebootState?.value
                    val isRebooting = (elbedexRebootState == ElbedexRebootState.RELOAD_STATUS
                            || viewModel?.elbedexRebootState?.value == ElbedexRebootState.REBOOT_IN_PROGRESS)
                    ServicesStatusView(null, status, type, isRebooting)
                }
            }

            // The subtitle string is the model AsyncImage loads. The image starts at 100dp square,
            // and its end padding is taken from inside that size.
            if (subtitle != null) {
                // Keyed on subtitle: once an error sets the size to 0dp, it stays collapsed across
                // recompositions until subtitle changes.
                val imageSize = remember(subtitle) { mutableStateOf(100.dp) }
                val imageModifier = Modifier.hideTalkBack()
                    .height(imageSize.value)
                    .width(imageSize.value)
                    .padding(end = OB1Dimens.padding5)
                // Collapse the image when it cannot be loaded
                val onImageState: (AsyncImagePainter.State) -> Unit = remember(subtitle) {
                    { state ->
                        if (state is AsyncImagePainter.State.Error) {
                            // This writes the state that the height and width modifiers read, so
                            // the image shrinks to 0dp on the next recomposition.
                            imageSize.value = 0.dp
                        }
                    }
                }
                AsyncImage(
                    model = subtitle,
                    contentDescription = "Image device",
                    modifier = imageModifier,
                    onState = onImageState
                )
            }
        }

        if (status != null) {
            if (type != null) {
                // Loading and any other result draw nothing here; only Success reaches the
                // per-type actions.
                when (status) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // ecoMode wins when it is present, and standbyMode is used only when
                        // ecoMode is null. So a WEAK standbyMode triggers the eco-mode button only
                        // if ecoMode is absent.
                        val ecoMode = status.data.ecoMode ?: status.data.standbyMode
                        when (type) {
                            StatusDisplayType.INTERNET -> {
                                if (ecoMode == ServicesStatus.ServiceStatusEnum.WEAK) {
                                    Spacer(Modifier.height(15.dp))
                                    OB1OutlinedButton(
                                        actionLabel = "Sortir du mode éco",
                                        onClick = {}
                                    )
                                }
                                // installPending is nullable, and comparing it with true treats
                                // null like false. The install message therefore shows only for an
                                // explicit true, and only for the INTERNET type.
                                if (installPending == true) {
                                    Spacer(Modifier.height(15.dp))
                                    OB1MessageView(
                                        modifier = Modifier.fillMaxWidth(),
                                        state = State.INFO,
                                        headline = "Prêt pour l'installation",
                                        content = "Si vous avez reçu le SMS d'activation de votre ligne, vous pouvez installer votre Elbedex",
                                        buttonLabel = "Installer",
                                        onClick = {}
                                    )
                                }
                            }
                            // TV shows only the eco-mode button; every other display type falls
                            // through to no actions.
                            StatusDisplayType.TV -> {
                                if (ecoMode == ServicesStatus.ServiceStatusEnum.WEAK) {
                                    Spacer(Modifier.height(15.dp))
                                    OB1OutlinedButton(
                                        actionLabel = "Sortir du mode éco",
                                        onClick = {}
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

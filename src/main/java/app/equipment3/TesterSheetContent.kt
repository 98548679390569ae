/*
 * Lays out the sheet body: a header row with a close icon, then up to three action buttons. Each
 * button is shown only when the equipment carries a matching action. Every handler receives
 * showingState and is remembered on its inputs, so recomposition reuses it. With a null equipment
 * or no actions, only the header and spacing remain.
 */
package app.equipment3

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import equipment.tag.ActionIds
import app.theme.LocalAppDrawable

class TesterSheetContent(
    private val context: Context,
    private val showingState: MutableState<Boolean>,
    private val equipment: Equipment?,
    private val equipmentId: String?
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(start = 30.dp, top = 5.dp, end = 30.dp, bottom = 10.dp)) {
            Row(modifier = Modifier.fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically) {
                OB1SubTitleBarLabel(modifier = Modifier.weight(1f), text = "Tester et dépanner")
                OB1Icon(
                    modifier = Modifier.padding(horizontal = OB1Dimens.padding15).contentDescription("Fermer le panneau d'actions tester et dépanner").clickable(
                        onClick = remember(showingState) { ClearFlagAction(showingState) },
                        enabled = true
                    ),
                    size = OB1Dimens.size20,
                    icon = LocalAppDrawable.current.closeIcon
                )
            }
            Spacer(modifier = Modifier.height(height = 30.dp))
            // find takes the first action with the network-quality id; that action's title
            // replaces the default label when it is non-null.
            when (val it = equipment?.actions?.find { it.id == ActionIds.ID_NETWORK_QUALITY.value }) {
                null -> Unit
                else -> {
                    OB1IconButton(
                        startIcon = LocalAppDrawable.current.gaugeMonReseauIcon,
                        iconSize = 32.dp,
                        actionLabel = it.title ?: "Tester votre débit",
                        onClick = remember(showingState, it, equipment, equipmentId, context) {
                            // equipment!! cannot fail here, because a non-null action can only
                            // have been found through a non-null equipment.
                            ActionClickListener(showingState, it, equipment!!, equipmentId, context)
                        }
                    )
                    Spacer(modifier = Modifier.height(height = 30.dp))
                }
            }
            // The services button always shows the fixed label and opens through
            // FallbackWebviewAction, which gets the equipment id but not the equipment.
            when (val it = equipment?.actions?.find { it.id == ActionIds.ID_SERVICES.value }) {
                null -> Unit
                else -> {
                    OB1IconButton(
                        startIcon = LocalAppDrawable.current.repairIcon,
                        iconSize = 32.dp,
                        actionLabel = "Dépanner vos services",
                        onClick = remember(showingState, it, equipmentId, context) {
                            FallbackWebviewAction(context, showingState, it, equipmentId)
                        }
                    )
                    Spacer(modifier = Modifier.height(height = 30.dp))
                }
            }
            // findLast picks the last reboot entry when several exist, unlike the two lookups
            // above, and it matches the literal id reboot rather than an ActionIds constant.
            when (val it = equipment?.actions?.findLast { it.id == "reboot" }) {
                null -> Unit
                else -> OB1IconButton(
                    startIcon = LocalAppDrawable.current.powerIcon,
                    iconSize = 32.dp,
                    actionLabel = "Redémarrer votre elbedex",
                    onClick = remember(it, equipment, context, showingState) {
                        RebootClickListener(it, equipment!!, context, showingState)
                    }
                )
            }
            // This spacer trails the reboot button, which has none of its own. When reboot is
            // absent, it stacks on the previous button's 30 dp spacer and leaves 60 dp.
            Spacer(modifier = Modifier.height(height = 30.dp))
        }
    }
}

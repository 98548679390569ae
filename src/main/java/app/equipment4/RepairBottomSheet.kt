/*
 * Shows a modal bottom sheet of repair actions for one piece of equipment and reports a page view
 * when it opens. The caller owns the sheet's visibility: isShowing comes in, and the sheet only
 * ever sets it to false, from a scrim tap, a swipe or the close icon. Each list row appears only
 * when equipment.actions holds an action with the matching id. Each row's click handler is built
 * by a separate action function and cached per row.
 */
package app.equipment4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.OB1Capsule
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.theme.LocalAppDrawable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RepairBottomSheet(equipment: Equipment?, isShowing: MutableState<Boolean>, subscriptionId: String?, serviceId: String?) {
    val context = LocalContext.current
    // The constant key means the effect runs once when the sheet enters composition. It does not
    // run again on recomposition. It runs again only if the sheet leaves composition and is shown
    // again.
    LaunchedEffect(true) {
        // The Sosh brand reports with its own tracking id
        val trackingId = if (UrlResolver.useSoshTheme) "hyKgkbrx" else "L4QfRaCY"
        // The tracking id chosen above and the subscriptionId, which may be null, are passed
        // through unchanged with the other fixed page arguments.
        AnalyticsTracker.trackPage(
            312, "carrefour", "depanner_votre_mobile", "mobile", null, subscriptionId, trackingId, null
        )
    }

    // Dismissal only writes false into isShowing. The sheet never reads that state, so the sheet
    // actually goes away only if the caller stops composing it.
    ModalBottomSheet(
        onDismissRequest = { isShowing.value = false },
        shape = RoundedCornerShape(CornerSize(if (UrlResolver.useSoshTheme) 10.dp else 0.dp)),
        containerColor = OB1Colors.bottomSheetBackground,
        scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6f)
    ) {
        // The arguments are start, top, end and bottom, so this adds 5dp above the content and
        // 10dp below it.
        Column(modifier = Modifier.padding(0.dp, 5.dp, 0.dp, 10.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The 1f weight gives the title all the width the icon leaves free, which pushes
                // the close icon to the end of the row.
                OB1SubTitleBarLabel(
                    text = "Dépanner votre mobile",
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = OB1Dimens.padding15)
                            )
                OB1Icon(
                    icon = LocalAppDrawable.current.closeIcon,
                    modifier = Modifier
                        .padding(horizontal = OB1Dimens.padding15)
                        .contentDescription("Fermer le panneau d'actions dépanner votre mobile")
                        .clickable {
                            // Does the same as onDismissRequest, so both ways of closing leave the
                            // caller's state alike.
                            isShowing.value = false
                        },
                    size = OB1Dimens.size20
                )
            }
            // Only the presence of an action with this id matters; its fields are never read. The
            // spacer is inside the block, so the gap disappears together with the capsule.
            equipment?.actions?.firstOrNull { it.id == "mobileInsurance" }?.let {
                Spacer(modifier = Modifier.height(30.dp))
                OB1Capsule(
                    title = "Assuré",
                    state = CapsuleState.SUCCESS,
                    modifier = Modifier
                        .padding(start = OB1Dimens.padding15)
                )
            }
            // This gap is always drawn. When equipment or its actions is null, the sheet shows
            // only the header and these spacers.
            Spacer(modifier = Modifier.height(30.dp))
            // Rows appear in the order of these blocks, not in the order of equipment.actions. If
            // two actions share an id, firstOrNull keeps only the first. The remember call runs
            // PukCodeAction during composition and keeps its result until one of the five keys
            // changes. This is the only row whose keys and arguments include serviceId.
            equipment?.actions?.firstOrNull { it.id == "codePuk" }?.let { pukCodeAction ->
                OB1ListItem(
                    title = pukCodeAction.title ?: "Obtenir votre code PUK",
                    icon = LocalAppDrawable.current.lockOpenIcon,
                    enabled = true,
                    hasDivider = true,
                    onClick = remember(isShowing, subscriptionId, serviceId, context, pukCodeAction) { PukCodeAction(isShowing, subscriptionId, serviceId, context, pukCodeAction) }
                )
            }
            // When the action's title is null, the fixed French label is shown instead. The same
            // fallback is used for every row below.
            equipment?.actions?.firstOrNull { it.id == "suspendSim" }?.let { repairSimTheftOrLost ->
                OB1ListItem(
                    title = repairSimTheftOrLost.title ?: "Déclarer la perte ou le vol du mobile",
                    icon = LocalAppDrawable.current.mobileStolenIcon,
                    enabled = true,
                    hasDivider = true,
                    onClick = remember(isShowing, repairSimTheftOrLost, context, subscriptionId) { RepairAction(context, isShowing, repairSimTheftOrLost, subscriptionId) }
                )
            }
            // As with the rows above, the handler is rebuilt only when isShowing, this action,
            // context or subscriptionId changes.
            equipment?.actions?.firstOrNull { it.id == "mobileBreakage" }?.let { repairMobileOxidationBatterie ->
                OB1ListItem(
                    title = repairMobileOxidationBatterie.title ?: "Réparer (casse, oxydation, batterie)",
                    icon = LocalAppDrawable.current.repairIcon,
                    enabled = true,
                    hasDivider = true,
                    onClick = remember(isShowing, repairMobileOxidationBatterie, context, subscriptionId) {
                        BatteryRepairAction(
                            context,
                            isShowing,
                            repairMobileOxidationBatterie,
                            subscriptionId
                        )
                    }
                )
            }
            // For a defective SIM, RepairServiceAction gets the same four arguments, in the same
            // order, as the other repair rows.
            equipment?.actions?.firstOrNull { it.id == "changeSimDefect" }?.let { repairSimDefective ->
                OB1ListItem(
                    title = repairSimDefective.title ?: "Dépanner une SIM défectueuse",
                    icon = LocalAppDrawable.current.simInactiveIcon,
                    enabled = true,
                    hasDivider = true,
                    onClick = remember(isShowing, repairSimDefective, context, subscriptionId) {
                        RepairServiceAction(
                            context, isShowing, repairSimDefective, subscriptionId)
                    }
                )
            }
            // This row is last only because its block comes last, not because of its position in
            // equipment.actions.
            equipment?.actions?.firstOrNull { it.id == "mobileBreakdown" }?.let { repairOtherProblem ->
                OB1ListItem(
                    title = repairOtherProblem.title ?: "Résoudre un autre problème",
                    icon = LocalAppDrawable.current.helpIcon,
                    enabled = true,
                    hasDivider = true,
                    onClick = remember(isShowing, repairOtherProblem, context, subscriptionId) { RepairFallbackAction(context, isShowing, repairOtherProblem, subscriptionId) }
                )
            }
            // Leaves a fixed 30dp gap below the last row, on top of the column's 10dp bottom
            // padding.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

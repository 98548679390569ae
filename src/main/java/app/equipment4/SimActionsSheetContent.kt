/*
 * Builds the body of the SIM actions sheet: a header with a title and a close icon, then up to
 * three action rows. A row appears only when the equipment's action list holds a matching id. Each
 * row's click builds a handler from the context, the isShowing flag, the matched action and
 * sourceTag, and then invokes it straight away. The sheet and its handlers share isShowing, so the
 * close icon and the rows can both hide the sheet.
 */
package app.equipment4

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppDrawable
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Compose content for the SIM actions bottom sheet.
 */
@Composable
internal fun SimActionsSheetContent(
    equipment: Equipment?,
    eSim: Boolean,
    isShowing: MutableState<Boolean>,
    context: Context,
    sourceTag: String?
) {
    // The eSim flag comes from showSimActions, so the header text follows the equipment's simType.
    val title = if (eSim)
        "eSIM et numéro d'appel"
    else
        "Carte SIM et numéro d'appel"

    Column(modifier = Modifier.padding(top = 5.dp, bottom = 10.dp)) {
        // Header: sheet title and close icon
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the title take all leftover width, which keeps the close icon at
            // the end of the row.
            OB1SubTitleBarLabel(
                Modifier.weight(1f).padding(start = OB1Dimens.padding15),
                title
            )
            // Tapping the close icon clears the same flag that the sheet's dismiss request clears;
            // the spoken label includes the title.
            OB1Icon(
                modifier = Modifier
                    .padding(horizontal = OB1Dimens.padding15)
                    .contentDescription("Fermer le panneau d'actions $title")
                    .clickable { isShowing.value = false },
                size = OB1Dimens.size20,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
        Spacer(modifier = Modifier.height(30.dp))

        // --- Changer de carte (changeSim uniquement) ---
        val changeSim = equipment?.actions
            ?.firstOrNull { it.id == "changeSim" }

        // The first action with this id wins and later duplicates are ignored; a null equipment or
        // action list shows no row, and a null action title falls back to the default text.
        changeSim?.let { action ->
            val changeSimTitle = action.title ?: "Changer de carte SIM / eSIM"
            // eSIM equipment gets a different change icon from a physical card.
            val icon = if (eSim) LocalAppDrawable.current.simEChangeIcon else LocalAppDrawable.current.simChangeIcon
            // Each row's handler closes the sheet and opens its action's link.
            OB1ListItem(
                title = changeSimTitle,
                icon = icon,
                hasDivider = true,
                hasChevron = true,
                onClick = { SimNumberCallAction(context, isShowing, action, sourceTag)()
                         },
            )
        }

        // --- Changer de numero (changeNumber uniquement) ---
        val changeNumber = equipment?.actions
            ?.firstOrNull { it.id == "changeNumber" }

        // Rows always appear in this fixed order, whatever order the actions have in
        // equipment.actions.
        changeNumber?.let { action ->
            val changeNumberTitle = action.title ?: "Changer de numéro de téléphone"
            val icon = LocalAppDrawable.current.callIcon
            OB1ListItem(
                title = changeNumberTitle,
                icon = icon,
                hasDivider = true,
                hasChevron = true,
                onClick = { SimCardTitleAction(context, isShowing, action, sourceTag)()
                }
            )
        }

        // --- Activer ma carte SIM (activateSim ou activateSimIAS) ---
        val activateSim = equipment?.actions
            ?.firstOrNull { it.id == "activateSim" || it.id == "activateSimIAS" }

        // Either id matches, and whichever comes first in the list is used; for example, with
        // [activateSimIAS, activateSim] the activateSimIAS action drives this row.
        activateSim?.let { action ->
            val activateSimTitle = action.title ?: "Vous avez une carte SIM à activer ?"
            val icon = LocalAppDrawable.current.simActivateIcon
            OB1ListItem(
                title = activateSimTitle,
                icon = icon,
                hasDivider = true,
                hasChevron = true,
                onClick = { ActivateSimCardAction(context, isShowing, action, sourceTag)()
                }
            )
        }

        // Matches the 30 dp gap under the header, so the rows have equal space above and below.
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/*
 * Shows a modal bottom sheet of extra equipment actions, with its visibility held in the caller's
 * isShowing state. Dismissing the sheet or tapping the close icon sets that state to false. Below
 * the title row, up to four buttons appear in a fixed order. Each appears only if the equipment
 * carries an action with the matching id, or a feature link for the technical sheet. A null
 * equipment shows just the title row. Each button's click is a separate function object built from
 * the context, the deviceId and whichever of isShowing, equipment, action or link it needs.
 */
package app.equipment3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import app.config4.UrlResolver
import equipment.tag.ActionIds

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionsSheet(equipment: Equipment?, isShowing: MutableState<Boolean>, deviceId: String?) {
    // The context is read once from the composition and handed to every click handler below, which
    // need it to start screens.
    val context = LocalContext.current
    // Corners are rounded to 10dp only when UrlResolver.useSoshTheme is true, and are square
    // otherwise. The scrim is the default scrim colour at 60% alpha.
    ModalBottomSheet(
        onDismissRequest = { isShowing.value = false },
        shape = RoundedCornerShape(if (UrlResolver.useSoshTheme) 10.dp else 0.dp),
        containerColor = OB1Colors.bottomSheetBackground,
        scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6f)
    ) {
        val startPadding = 30.dp
        val endPadding = 30.dp

        Column(
            modifier = Modifier.padding(start = startPadding, top = 5.dp, end = endPadding, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1F) lets the title take all the width the icon leaves, which pushes the close
            // icon to the row's end.
            Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically){
                OB1SubTitleBarLabel(
                    modifier = Modifier
                        .weight(1F),
                    text = "Plus d'actions",
                )
                // The close icon only clears isShowing and runs no action.
                OB1Icon(
                    modifier = Modifier
                        .padding(horizontal = OB1Dimens.padding15)
                        .contentDescription(
                            "Fermer le panneau d'actions plus d'actions"
                        )
                        .clickable { isShowing.value = false },
                    size = OB1Dimens.size20,
                    icon = LocalAppDrawable.current.closeIcon,
                )
            }

            Spacer(modifier = Modifier.height(30.dp))
            // firstOrNull yields one button even if several actions share the id. A null equipment
            // or actions list skips the block. The spacer sits inside also, so the gap appears
            // only with the button.
            equipment?.actions?.firstOrNull { it.id == "repeaterInstallation" }?.also { action ->
                OB1IconButton(startIcon = LocalAppDrawable.current.helpIcon,
                    iconSize = 32.dp,
                    actionLabel = action.title ?: "Installer un Répéteur Wifi 6"
                    , onClick = InstallRepeaterAction(context,
                           isShowing,
                                             equipment,
                                             deviceId),)
                Spacer(modifier = Modifier.height(30.dp))
            }

            // This uses the same pattern, keyed on ActionIds.ID_MLB_INSTALL_STATIC. This handler
            // is not given the equipment, and the label falls back to a fixed string when the
            // title is null.
            equipment?.actions?.firstOrNull { it.id == ActionIds.ID_MLB_INSTALL_STATIC.id }?.also { action ->
                OB1IconButton(startIcon = LocalAppDrawable.current.elbedexIcon,
                    iconSize = 32.dp,
                    actionLabel = action.title ?: "Installer votre elbedex"
                    , onClick = InstallElbedexAction(isShowing,
                                     context,
                                     deviceId),)
                Spacer(modifier = Modifier.height(30.dp))
            }

            // This button depends on the feature link, not on any action. Its handler is the only
            // one here that is not handed isShowing.
            equipment?.characteristics?.equipmentFeature?.link?.also { link ->
                OB1IconButton(startIcon = LocalAppDrawable.current.guideInfoIcon,
                    iconSize = 32.dp,
                    actionLabel = "Fiche technique de votre Elbedex",
                    description = "Tutoriels, caractéristiques"
                    , onClick = OpenTechSheetAction(link,
                        equipment,
                        context,
                        deviceId),)
                Spacer(modifier = Modifier.height(30.dp))
            }

            // Both the label and the description fall back to fixed strings when the action leaves
            // them null.
            equipment?.actions?.firstOrNull { it.id == ActionIds.ID_CONSO_DETAIL.id }?.also { action ->
                OB1IconButton(startIcon = LocalAppDrawable.current.dataTrafficIcon,
                    iconSize = 32.dp,
                    actionLabel = action.title ?: "Suivi conso internet",
                    description = action.getDescription() ?: "Empreinte carbone, achats internet+"
                    , onClick = ConsumptionLinkAction(context,
                                        isShowing,
                                        action,
                                        deviceId),)
                Spacer(modifier = Modifier.height(30.dp))
            }

            // This final 30dp comes after the last shown button's own 30dp spacer. With any button
            // present, that gives 60dp plus the column's 10dp bottom padding.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/*
 * Shows the SIM and call-number actions in a modal bottom sheet for the given equipment and
 * records one analytics page view when the sheet first enters composition. It works out whether
 * the equipment is an eSIM and passes that flag, the context, the shared isShowing state and
 * sourceTag to SimActionsSheetContent, which draws the rows.
 */
package app.equipment4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.ui.theme.OB1Colors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSimActions(equipment: Equipment?, isShowing: MutableState<Boolean>, sourceTag: String?) {
    val context = LocalContext.current
    // This is false when any link in the chain is null or simType is anything but exactly "eSim".
    val isESim = equipment?.characteristics?.attributes?.simType == "eSim"
    // A constant key means tracking runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(key1 = true) {
        trackSimChoice(sourceTag)
    }
    val bottomSheetBackgroundColor = OB1Colors.bottomSheetBackground
    // Rounded corners of 10 dp are used only when UrlResolver.useSoshTheme is set; otherwise the
    // corners are square.
    val cornerRadius = if (UrlResolver.useSoshTheme) 10f else 0f
    // Dismissing only sets the shared flag to false; this function never reads isShowing, so
    // hiding the sheet depends on whoever reads that flag.
    ModalBottomSheet(
        onDismissRequest = {
            isShowing.value = false
        },
        shape = RoundedCornerShape(cornerRadius.dp),
        containerColor = bottomSheetBackgroundColor,
        scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6f),
    ) {
        SimActionsSheetContent(equipment, isESim, isShowing, context, sourceTag)
    }
}

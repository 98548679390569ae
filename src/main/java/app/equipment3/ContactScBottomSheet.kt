/*
 * Shows the customer-service contact sheet as a modal bottom sheet, with the OB1 bottom-sheet
 * background, a scrim at 60% opacity and corner rounding that depends on the theme. The caller's
 * displayBottomSheeContactSC flag is the shared state: the same object goes to the dismiss action
 * and to the sheet content, which can close the sheet itself. equipmentParams is only passed
 * through to the content.
 */
@file:JvmName("ContactScBottomSheet")

package app.equipment3

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.ui.theme.OB1Colors
import app.config4.UrlResolver
import java.util.HashMap

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showContactScBottomSheet(
    displayBottomSheeContactSC: MutableState<Boolean>,
    equipmentParams: HashMap<String, String>
) {
    val context = LocalContext.current
    val containerColor = OB1Colors.bottomSheetBackground
    // Corners are only rounded under the Sosh theme
    val shapeSize = CornerSize(if (UrlResolver.useSoshTheme) 10.dp else 0.dp)
    // The same size is applied to the bottom corners too, so under the Sosh theme the sheet is
    // rounded on all four sides.
    val shape = RoundedCornerShape(topStart = shapeSize, topEnd = shapeSize, bottomEnd = shapeSize, bottomStart = shapeSize)
    val scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6F)
    // remember keeps one dismiss callback instance across recompositions instead of building a new
    // one each time.
    val dismissAction = remember { ClearFlagAction(displayBottomSheeContactSC) }
    ModalBottomSheet(onDismissRequest = dismissAction, shape = shape, containerColor = containerColor, scrimColor = scrimColor) {
        ContactScBottomSheetContent(equipmentParams, context, displayBottomSheeContactSC)
    }
}

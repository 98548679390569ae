/*
 * Renders the Tester et dépanner modal bottom sheet, whose body is a TesterSheetContent built from
 * the current context, the shared isShowing flag, the equipment and its id. A dismiss request runs
 * ClearFlagAction with isShowing. The same flag is passed down so the content's buttons can act on
 * it too.
 */
package app.equipment3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.compose.ui.theme.OB1Colors
import app.config4.UrlResolver

object TesterSheet {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showTesterSheet(
        equipment: Equipment?,
        isShowing: MutableState<Boolean>,
        equipmentId: String?
    ) {
        val context = LocalContext.current

        // reading the state makes this sheet recompose whenever isShowing changes
        isShowing.value

        ModalBottomSheet(
            onDismissRequest = remember(isShowing) { ClearFlagAction(isShowing) },
            shape = RoundedCornerShape(if (UrlResolver.useSoshTheme) 10.dp else 0.dp),
            containerColor = OB1Colors.bottomSheetBackground,
            scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6f)
        ) {
            TesterSheetContent(
                context,
                isShowing,
                equipment,
                equipmentId
            ).Content()
        }
    }
}

/*
 * Shows a modal bottom sheet for sharing an equipment's Wi-Fi settings. It pulls the SSID, key,
 * security mode and frequency out of the first standard entry of the nullable WifiParameters. It
 * then passes them, with the caller's password, parameter map and two visibility states, to
 * WifiShareSheetContent. Every lookup is null-tolerant, so a missing configuration gives null
 * fields rather than an error.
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
import com.orange.care.mlb.model.WifiParameters
import com.orange.ob1.compose.ui.theme.OB1Colors
import app.config4.UrlResolver
import java.util.HashMap
import java.util.Objects

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showWifiSharePanel(
    wifiParameters: WifiParameters?,
    password: String?,
    isShowing: MutableState<Boolean>,
    isShowingCopy: MutableState<Boolean>,
    equipmentParams: HashMap<String, String>
) {
    val context = LocalContext.current
    // Reading the state here subscribes this composition to its changes.
    Objects.toString(isShowing.value)
    // Only index 0 of the standard list is read, and a null or empty list gives null here, so
    // every field below is then null too.
    val standard = wifiParameters?.standard?.getOrNull(0)
    val ssid = standard?.ssid
    val securityKey = standard?.securityKey
    // The mode is taken from its current property, not from the mode object itself.
    val securityMode = standard?.securityMode?.current
    val frequency = standard?.frequency
    val containerColor = OB1Colors.bottomSheetBackground
    // 10 dp corners under the Sosh theme, square otherwise.
    val cornerRadius = if (UrlResolver.useSoshTheme) 10f else 0f
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Keeps the default scrim colour but overrides its alpha with 0.6.
    val scrimColor = BottomSheetDefaults.ScrimColor.copy(alpha = 0.6f)
    // Remembered per isShowing instance so recompositions reuse one dismiss callback, while a
    // different state object builds a new one.
    val onDismissRequest = remember(isShowing) { ClearFlagAction(isShowing) }
    // The sheet is emitted whenever this function is composed, whatever isShowing.value holds.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrimColor
    ) {
        WifiShareSheetContent(
            context,
            securityKey,
            password,
            frequency,
            equipmentParams,
            isShowing,
            isShowingCopy,
            ssid,
            securityMode
        )
    }
}

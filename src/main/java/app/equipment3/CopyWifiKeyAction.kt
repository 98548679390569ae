/*
 * Copies a Wi-Fi key to the clipboard and is used as a click callback. Invoking it logs an
 * analytics event tagged with the equipment id and puts wifiKey on the primary clip under the
 * label wifi_key. It then hides the bottom sheet and raises the copy-success bubble by flipping
 * the two shared flags.
 */
package app.equipment3

import analytics4.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState

class CopyWifiKeyAction(
    val context: Context,
    val wifiKey: String,
    val pageTitle: String,
    val equipmentId: String?,
    val equipmentParams: HashMap<String, String>,
    val displayBottomSheet: MutableState<Boolean>,
    val displayCopySuccessInfoBubble: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The event is sent before copying. A null equipmentId gives "cle_securite_wifi__elbedex",
        // with two underscores.
        AnalyticsTracker.sendEvent(
            416,
            "cle_securite_wifi_${equipmentId ?: ""}_elbedex",
            "copier_cle_securite_wifi_elbedex",
            "cle_securite_wifi_elbedex_0",
            "copier_cle_securite_wifi_elbedex",
            pageTitle,
            null,
            equipmentParams
        )
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("wifi_key", wifiKey))
        // Both flags change in the same callback, so the next recomposition sees the sheet hidden
        // and the bubble shown together.
        displayBottomSheet.value = false
        displayCopySuccessInfoBubble.value = true
    }
}

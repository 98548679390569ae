/*
 * Handles a click on an equipment action. It closes the sheet by clearing isShowing, then sends
 * two analytics events: one built from the action title and the equipment's info map, and one
 * generic event with fixed params. It then acts only when the action has a link. It fills in the
 * referenced webview's title if that is missing. Depending on the network type, it either shows a
 * confirmation dialog or opens the mobile network home screen for the device.
 */
package app.equipment3

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import com.orange.mysosh.R
import app.equipment.EquipmentDetails
import app.stat.buildParams
import app.config4.ProviderRegistry
import app.config4.CoreApplication.ThemeHelper
import app.util5.NetworkState
import session.AppSession
import analytics4.AnalyticsTracker

class ActionClickListener(
    private val isShowing: MutableState<Boolean>,
    private val action: Action,
    private val equipment: Equipment,
    private val deviceId: String?,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The sheet is closed first, so it is dismissed even when the action has no link and
        // nothing else happens.
        isShowing.value = false

        AnalyticsTracker.trackEvent(
            "care_internet",
            action.title,
            "equipement_internet_logue",
            action.title,
            deviceId,
            null,
            EquipmentDetails.toInfoMap(equipment)
        )

        AppSession.analyticsTracker.track(
            AnalyticsTracker.EventCategory.GENERIC,
            deviceId,
            AnalyticsTracker.EventStatus.OK,
            buildParams(
                "CLICDEBI",
                "M"
            ),
            null
        )

        val link = action.link
        if (link != null) {
            // A null deviceId is passed on as an empty string to both the dialog's OK handler and
            // the navigation call.
            val id = deviceId ?: ""
            // The referenced webview falls back to the action title
            if (link.linkFromReference != null) {
                if (link.linkFromReference!!.webview != null) {
                    if (link.linkFromReference!!.webview!!.title == null) {
                        link.linkFromReference!!.webview!!.title = action.title
                    }
                }
            }

            // The message is chosen only when networkType() returns 2. Any other value leaves
            // message null, so the code skips the dialog and navigates directly.
            val message: Int? = (if (NetworkState.networkType() == 2) R.string.equipment_mlb_speedtest_dialog_wifi_network_message else null)

            // With a message, navigation is left to SpeedtestDialogClickListener when OK is
            // pressed. Cancel has no listener and only dismisses the dialog.
            if (message != null) {
                AlertDialog.Builder(
                    context,
                    ThemeHelper.getDialogThemeRes()
                )
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_button_OK, SpeedtestDialogClickListener(context, id))
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show()
            } else {
                context.startActivity(
                    ProviderRegistry.navigationProvider.mobileNetworkHome(
                        context,
                        id
                    )
                )
            }
        }
    }
}

package equipment.detail.item

import analytics4.AnalyticsTracker
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.list.NotificationItem
import session.AppSession
import app.stat.buildParams
import app.util5.NetworkState
import com.orange.mysosh.R

/**
 * Handles clicks on a network quality row (with or without SIM status). An item without a link
 * does nothing; onConfirm is the holder's OK of the Wi-Fi confirmation.
 */
class NetworkCheckClickHandler(val item: NotificationItem,
                               val holder: EquipmentViewHolder,
                               private val tag: String?,
                               private val onConfirm: DialogInterface.OnClickListener):Function1<View,Unit> {
    override fun invoke(view: View) {
        val adapter = holder.adapter
        // ouverture du lien correspondant à l'action
        item.link?.let {
            // par défaut, la webview de l'action est flappée avec le libellé de l'action
            it.linkFromReference?.webview?.run { if (title == null) title = item.title }
            var message: Int? = null

            val connectionType = NetworkState.networkType()
            // Only connection type 2 asks for confirmation first, and OK hands over to
            // onConfirm. Any other type opens the mobile network home directly.
            if (connectionType == 2) {
                message = R.string.equipment_mlb_speedtest_dialog_wifi_network_message
            }

            // Both trackers fire before the dialog is shown, so the click is counted even if the
            // user cancels.
            AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemCategory, tag)
            AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.GENERIC,
                    tag,
                    AnalyticsTracker.EventStatus.OK,
                    buildParams("CLICDEBM", "M"),
                    null)

            // affiche le message ou redirige l'utilisateur
            if (message != null) {
                // popup de confirmation
                AlertDialog.Builder(adapter.fragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                        .setCancelable(true)
                        .setMessage(message)
                        .setPositiveButton(R.string.dialog_button_OK, onConfirm)
                        .setNegativeButton(R.string.dialog_button_cancel, null)
                        .show()
            } else {
                val context = adapter.fragment.requireContext()
                context.startActivity(ProviderRegistry.getNavigationProvider()
                        .mobileNetworkHome(context, adapter.contractId))
            }
        }
    }
}

package equipment.detail.item

import analytics4.AnalyticsTracker
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.list.NetworkQualityItem
import app.navigation.AppNavigationProvider
import session.AppSession
import app.stat.buildParams
import app.util5.NetworkState
import com.orange.mysosh.R

/**
 * Handles clicks on a network quality row. An item without a link does nothing.
 */
class NetworkCheckClickHandler(val item: NetworkQualityItem,
                               val holder: NetworkQualityViewHolder2):Function1<View,Unit> {
    override fun invoke(view: View) {
        val adapter = holder.adapter
        // ouverture du lien correspondant à l'action
        item.link?.let {
            // par défaut, la webview de l'action est flappée avec le libellé de l'action
            it.linkFromReference?.webview?.run { if (title == null) title = item.title }
            var message: Int? = null

            val connectionType = NetworkState.networkType()
            // Only connection type 2 asks for confirmation first, and OK hands over to
            // DeviceRepository(holder). Any other type opens the mobile network home directly.
            if (connectionType == 2) {
                message = R.string.equipment_mlb_speedtest_dialog_wifi_network_message
            }

            // Both trackers fire before the dialog is shown, so the click is counted even if the
            // user cancels.
            AnalyticsTracker.trackEvent(432, item.contentType, item.itemId, item.itemName, item.itemCategory, holder.tag)
            AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.GENERIC,
                    holder.tag,
                    AnalyticsTracker.EventStatus.OK,
                    buildParams("CLICDEBM", "M"),
                    null)

            // affiche le message ou redirige l'utilisateur
            if (message != null) {
                // popup de confirmation
                AlertDialog.Builder(adapter.fragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                        .setCancelable(true)
                        .setMessage(message)
                        .setPositiveButton(R.string.dialog_button_OK, DeviceRepository(holder))
                        .setNegativeButton(R.string.dialog_button_cancel, null)
                        .show()
            } else {
                val context = adapter.fragment.requireContext()
                // The registered navigation provider must be an AppNavigationProvider, or this
                // cast throws.
                context.startActivity((ProviderRegistry.getNavigationProvider() as AppNavigationProvider)
                        .mobileNetworkHome(context, adapter.contractId))
            }
        }
    }
}

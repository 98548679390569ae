/*
 * Click action for a NetworkQualityWithSimItem row that does nothing when the item has no link.
 * Otherwise it gives a title-less webview the item's title and records the click with both
 * analytics trackers. It then opens mobile network home for the adapter's contract. On network
 * type 2 it first shows a confirmation dialog instead, whose OK button goes to
 * SpeedtestDialogClickListener.
 */
package equipment.detail.item

import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics4.AnalyticsTracker
import app.util5.NetworkState
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import session.AppSession
import app.stat.buildParams
import app.list.NetworkQualityWithSimItem
import com.orange.mysosh.R

class WebviewLinkAction(val item: NetworkQualityWithSimItem, val holder: NetworkQualityViewHolder) :
    (View) -> Unit  {
    override fun invoke(v: View) {
        item.link?.let { link ->
            // give the referenced webview the item's title when it has none
            if (link.linkFromReference != null && link.linkFromReference!!.webview != null && link.linkFromReference!!.webview!!.title == null) {
                link.linkFromReference!!.webview!!.title = item.title
            }
            // A null value means no confirmation dialog is needed.
            var speedtestWifiMsg: Int? = null
            // network type 2 gets a confirmation dialog before the speed test
            if (NetworkState.networkType() == 2) {
                speedtestWifiMsg = R.string.equipment_mlb_speedtest_dialog_wifi_network_message
            }
            val adapter = holder.adapter
            AnalyticsTracker.track(432, item.contentType, item.itemId, item.itemName, item.itemCategory, holder.label, null, null)
            AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.GENERIC, holder.label, AnalyticsTracker.EventStatus.OK,
                buildParams("CLICDEBM", "M"),
                null
            )
            // Cancel only closes the dialog. OK may open the speed test router or mobile network
            // home, depending on the nPerf toggle.
            if (speedtestWifiMsg != null) {
                AlertDialog.Builder(adapter.fragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true).setMessage(speedtestWifiMsg)
                    .setPositiveButton(R.string.dialog_button_OK, SpeedtestDialogClickListener(holder))
                    .setNegativeButton(R.string.dialog_button_cancel, null).show()
            } else {
                // The direct path always opens mobile network home and does not consult the nPerf
                // toggle.
                adapter.fragment.requireContext().startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).mobileNetworkHome(adapter.fragment.requireContext(), adapter.contractId))
            }
        }
    }
}

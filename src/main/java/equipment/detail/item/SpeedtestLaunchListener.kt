/*
 * Dialog handler given to NetworkQualityItemViewHolder rows that opens the speed test router for
 * the adapter's contract when toggle_speedtest_nperf_enabled is on. Otherwise it opens mobile
 * network home. Both intents are built by the navigation provider as DeeplinkIntentFactory, and
 * the clicked button is not checked.
 */
package equipment.detail.item

import android.content.DialogInterface
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.DeeplinkIntentFactory

class SpeedtestLaunchListener(val holder: NetworkQualityItemViewHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val adapter = holder.adapter
        // nPerf enabled
        if (RemoteConfig.isEnabled("toggle_speedtest_nperf_enabled")) {
            adapter.fragment.requireContext().startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).speedTestRouter(adapter.fragment.requireContext(), adapter.contractId))
        } else {
            adapter.fragment.requireContext().startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).mobileNetworkHome(adapter.fragment.requireContext(), adapter.contractId))
        }
    }
}

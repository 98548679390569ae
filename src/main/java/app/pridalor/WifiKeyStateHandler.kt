/*
 * Reacts to each result state of the Wi-Fi parameters request for PridaLorKeyFragment, switching
 * the activity's patience indicator and choosing between the error state and the pager. On success
 * it reads the parameters from the view model's homelanManager rather than from the result itself.
 * When every entry carries the same credentials, it shows one page without tabs or indicator;
 * otherwise it shows one page per entry. While shouldReload is set, a success also sends a
 * page-view event and clears the flag.
 */
package app.pridalor

import analytics4.AnalyticsTracker
import android.view.View
import app.appointment.model.ApiResult2 as ApiResult
import app.appointment.model.DataSource
import app.config4.UrlResolver
import com.orange.care.core.ui.BaseActivity

class WifiKeyStateHandler(private val fragment: PridaLorKeyFragment) : (ApiResult<*>) -> Unit {
    /**
     * Function use to manage multiple event coming, when a request is load
     * @param state
     */
    override fun invoke(state: ApiResult<*>) {
        when (state) {
            is ApiResult.Success<*> -> {
                // Source from the value
                val dataSource = state.source
                // The patience indicator is hidden only for network-backed results; other sources
                // leave it unchanged.
                if (dataSource == DataSource.NETWORK || dataSource == DataSource.CACHE_WITH_NETWORK_ERROR) {
                    (fragment.activity as? BaseActivity)?.setPatienceVisible(false)
                }
                val wifiShareList = fragment.viewModel.homelanManager.wifiParameters
                if (wifiShareList == null || wifiShareList.standard.isNullOrEmpty() ) {
                    fragment.showErrorState()
                } else {
                    // Zero when all entries share credentials, otherwise the entry count; for
                    // example, three entries with differing keys give 3, and three identical ones
                    // give 0.
                    fragment.viewModel.networkNumber =
                        if (PridaLorKeyFragment.allSameCredentials(wifiShareList.standard ?: emptyList())) 0 else wifiShareList.standard?.size ?: 0
                    if (fragment.shouldReload) {
                        // Cleared before tracking, so later results do not resend the page event
                        // until the fragment sets the flag again.
                        fragment.shouldReload = false
                       AnalyticsTracker.trackPage(
                            312,
                            "digital_home",
                            "cle_securite_wifi_elbedex",
                            "cle_securite_wifi_elbedex",
                            null,
                            fragment.viewModel.selectedEquipmentId,
                            if (UrlResolver.useSoshTheme) "F735ncFr" else "dyx5dg7M",
                            null
                        )
                    }
                    // Validate the list before managing the credential
                    if (!wifiShareList.standard.isNullOrEmpty()) {
                        val wifiParameter = wifiShareList.standard!!
                        // Check if the data is the same if so then only one page
                        if (PridaLorKeyFragment.allSameCredentials(wifiParameter)) {
                            fragment.binding.circleIndicator.setVisibility(
                                View.GONE
                            )
                            fragment.binding.tabLayout.setVisibility(View.GONE)
                            // Only the first entry is passed, wrapped in a mutable list, since the
                            // others would repeat the same credentials.
                            fragment.setupPager(mutableListOf(wifiShareList.standard!![0]))
                        } else {
                            fragment.binding.circleIndicator.setVisibility(
                                View.VISIBLE
                            )
                            fragment.binding.tabLayout.setVisibility(View.VISIBLE)

                            // Manage the content to setup it for the pager, based on the label (frequency)
                            fragment.setupPager(wifiShareList.standard!!)
                        }
                    } else {
                        fragment.showErrorState()
                    }
                    fragment.setContentShown(true, true)
                }
            }
            is ApiResult.Failure -> {
                fragment.showErrorState()
            }
            is ApiResult.Empty -> {
                (fragment.activity as? BaseActivity)?.setPatienceVisible(
                    true
                )
            }
            // Loading needs no action; the Empty branch is the one that turns the patience
            // indicator on.
            ApiResult.Loading -> {}
        }
    }

}

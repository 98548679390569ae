/*
 * Handles two kinds of click, chosen by the action code. A code of 0 opens the network-quality
 * bundle link with blocked-data tracking labels. Any other value opens a satisfaction poll in a
 * webview from RatingFragment. The poll URL is built from the remote poll_url, then a code taken
 * from the default contract's telco type, then OS and app version parameters.
 */
package app.location.ui

import android.os.Build
import android.view.View
import android.widget.Button
import app.navigation.links.AppConfig
import app.config4.RemoteConfig
import app.contract3.RatingFragment
import session.AppSession
import session.getContractsViewModel
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R

class SupportClickListener(
    val target: Fragment,
    val action: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val mobileNetworkHomeFragment = target as MobileNetworkHomeFragment
                // Needs networkQuality and its links to be loaded and the clicked view to be a
                // Button, otherwise the !! or the cast throws.
                val link = mobileNetworkHomeFragment.networkQuality?.links?.bundleReloading!!
                LinkOpener(link).open(
                    context = mobileNetworkHomeFragment.requireContext(),
                    category = "data_bloqu\u00e9s",
                    action = (view as Button).text.toString(),
                    detail = "hp_reseau_data_bloques",
                    label = "equip_mobile",
                    contractId = mobileNetworkHomeFragment.viewModel.deviceId
                )
            }
            else -> {
                val ratingFragment = target as RatingFragment
                val link = Link()
                // With no contracts the code is InP. Otherwise the default contract's telcoType
                // maps INTERNET to I, both mobile types to M, OPEN to C and LANDLINE to F.
                // Anything else, including no default item, maps to InP. For a prepaid default
                // contract the base is poll_url followed by M.
                val pollBase =
                    RemoteConfig.getString("poll_url") + if (AppSession.getContractsViewModel().contracts == null)
                        "InP"
                    else
                        when (AppSession.getContractsViewModel().contracts!!.getDefaultContractItem()?.telcoType) {
                            PortfolioItemType.INTERNET -> "I"
                            PortfolioItemType.MOBILE_PREPAID, PortfolioItemType.MOBILE_POSTPAID -> "M"
                            PortfolioItemType.OPEN -> "C"
                            PortfolioItemType.LANDLINE -> "F"
                            else -> "InP"
                        }
                // Parameters are joined with '&', not '?'. On OS release 14 this appends
                // "&OSMOBVER=14&APPLIVER=" plus the app version.
                val pollUrl =
                    pollBase + "&OSMOBVER=" + Build.VERSION.RELEASE +
                    "&APPLIVER=" + AppConfig.appVersion
                // The poll page and its title are attached to a new Link as its webview.
                val webview = Webview()
                webview.url = pollUrl
                webview.title = ratingFragment.getString(R.string.rate_poll_label)
                link.webview = webview

                // Opened with the rating screen's tracking labels and no contract id argument.
                LinkOpener(link).open(
                    ratingFragment.requireContext(),
                    "notation_application",
                    "questionnaire de satisfaction",
                    "notation_application",
                    "menu"
                )
            }
        }
    }
}

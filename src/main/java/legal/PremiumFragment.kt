/*
 * Shows the premium program screen. With the Sosh theme it only inflates a separate layout.
 * Otherwise it inflates the discover layout and binds six items, each with a title, a text and an
 * action button that either opens a Link through LinkOpener or is hidden. The boutique item checks
 * the fine location permission first and requests it if missing, and onRequestPermissionsResult
 * shows a snackbar for the outcome. onResume records the screen view.
 */
package legal

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.util5.ClickBinder
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class PremiumFragment : Fragment() {
    /**
     * Assigned on both branches of onCreateView and returned from it.
     */
    var rootView: View? = null

    /**
     * Only the Browser target is set; every other constructor argument is null or false.
     */
    fun buildBrowserLink(url: String): Link =
        Link(null, Browser(url), null, null, null, null, false, null, null)

    /**
     * Binds one item container. A null container is skipped, and each missing child view is
     * skipped on its own. The button gets a click handler when buttonVisibility is true and is set
     * to GONE otherwise. isPermitted gates the click on the fine location permission, and action
     * and analyticsPage go to LinkOpener with the button's label.
     */
    fun bindDiscoverItem(
        vView: View?,
        titleResId: Int,
        descResId: Int,
        actionResId: Int,
        isPermitted: Boolean,
        buttonVisibility: Boolean,
        action: Link?,
        analyticsPage: String?,
    ) {
        vView ?: return
        val titleView = vView.findViewById<TextView?>(R.id.fragment_premium_discover_item_tv_title)
        val textView = vView.findViewById<TextView?>(R.id.fragment_premium_discover_item_tv_detail)
        val actionView = vView.findViewById<Button?>(R.id.fragment_premium_discover_item_bt_action)
        titleView?.setText(titleResId)
        textView?.setText(descResId)
        actionView?.apply {
            setText(actionResId)
            if (buttonVisibility) {
                ClickBinder.setOnClick(this) {
                    if (isPermitted) {
                        val permission = Manifest.permission.ACCESS_FINE_LOCATION
                        // When the permission is missing, the click only requests it and returns,
                        // so the link opens on a later click after the grant.
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                permission
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Request code 1 is the only one onRequestPermissionsResult handles
                            // itself.
                            requestPermissions(locationPermissions, 1)
                            return@setOnClick
                        }
                    }
                    // Only items with a visible button reach here, and each of them passes a
                    // non-null action.
                    LinkOpener(action).open(
                        requireContext(),
                        analyticsPage,
                        getString(actionResId),
                        "programme premium",
                        "premium"
                    )
                }

            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val application = CoreApplication.instance
        if (UrlResolver.useSoshTheme) {
            rootView = inflater.inflate(R.layout.fragment_premium_sosh, container, false)
        } else {
            rootView = inflater.inflate(R.layout.fragment_premium_discover, container, false)
            // An in-app link to the /boutique-p path rather than a browser link.
            val booth = Link().apply {
                inApp = "/boutique-p"
            }

            // The call, mobile and internet items open browser links whose URLs are read from
            // remote config keys.
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_call),
                R.string.premium_call_title,
                R.string.premium_call_text,
                R.string.premium_btn_call,
                false,
                true,
                buildBrowserLink(RemoteConfig.getString("premium_sa_call")),
                "en_service_clients"
            )
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_boutique),
                R.string.premium_boutique_title,
                R.string.premium_boutique_text,
                R.string.premium_btn_boutique,
                true,
                true,
                booth,
                "en_boutique"
            )
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_mobile),
                R.string.premium_mobile_title,
                R.string.premium_mobile_text,
                R.string.premium_btn_knowmore,
                false,
                true,
                buildBrowserLink(RemoteConfig.getString("premium_sa_mobile")),
                "mobile_en_panne"
            )
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_internet),
                R.string.premium_internet_title,
                R.string.premium_internet_text,
                R.string.premium_btn_knowmore,
                false,
                true,
                buildBrowserLink(RemoteConfig.getString("premium_sa_internet")),
                "elbedex_ou_decodeur_en_panne"
            )
            // The appointment and news items show a title, a text and a button label, but their
            // button is hidden, so they pass no action and no analytics page.
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_appointment),
                R.string.premium_appointment_title,
                R.string.premium_appointment_text,
                R.string.premium_btn_knowmore,
                false,
                false,
                null,
                null,
            )
            bindDiscoverItem(
                rootView?.findViewById(R.id.fragment_premium_discover_ll_news),
                R.string.premium_news_title,
                R.string.premium_news_text,
                R.string.premium_btn_knowmore,
                false,
                false,
                null,
                null,
            )
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(504, null, "programme premium", "premium", null, null, null, null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only request code 1 is handled here; other codes go to the superclass.
        if (requestCode == 1) {
            var granted = true
            // Any denied result clears the flag, for example GRANTED then DENIED gives false; an
            // empty array also counts as not granted because of the isNotEmpty check.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                    break
                }
            }
            if (grantResults.isNotEmpty() && granted) {
                Snackbar.make(requireView(), R.string.permision_available_findus, Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(requireView(), R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Permissions requested by the boutique click: fine location only.
     */
    companion object {
        @JvmField
        val locationPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}

/*
 * Shows one Wi-Fi network's credentials as a single pager page. onCreateView inflates the layout,
 * picks the entry of wifiParametersList at position, and writes its SSID, security key and
 * security mode into the views. The creator must set both fields before the view is built, because
 * the code shown never restores them from a Bundle. The share and edit buttons are bound through
 * ClickBinder to handler objects that receive this fragment.
 */
package app.pridalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.o2.offers2.OfferActionCallback
import app.o2.offers2.OfferActionHandler
import app.ui.binding.FragmentPridaLorKeyChildBinding
import app.util5.ClickBinder
import com.orange.care.mlb.model.WifiParametersStandard
import com.orange.mysosh.R

/**
 * Fragment use for ViewPager2 each page will be a new PridaLorKeyChildFragment
 */
class PridaLorKeyChildFragment : Fragment() {
    /**
     * Index of the network this page shows in wifiParametersList; it must lie within the list's
     * bounds, or the lookup in onCreateView throws IndexOutOfBoundsException.
     */
    var position = 0
    var pageIndex = 0
    lateinit var viewBinding: FragmentPridaLorKeyChildBinding
    var wifiParametersList: List<WifiParametersStandard>? = null

    var label: String? = null
    var selectedStandard: WifiParametersStandard? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPridaLorKeyChildBinding.bind(
            inflater.inflate(
                R.layout.fragment_share_wifi_key_generic_child,
                container,
                false
            )
        )

        /*
         * Retrieve the correct position
         */if (wifiParametersList != null) {
            // With a null list, selectedStandard stays null and every value bound below is null,
            // so the page is left without credentials instead of failing.
            selectedStandard = wifiParametersList!![position]
        }

        /*
         * Bind data
         */viewBinding.fragmentPridaLorKeyChildTvSsid.text = selectedStandard?.ssid
        // Built once and assigned to both the SSID view and the key view, so a screen reader
        // announces the same combined text for either.
        val contentDescription = getString(
            R.string.zenlania_nominal_wifi_share_security_key_access,
            selectedStandard?.ssid, selectedStandard?.securityKey
        )
        viewBinding.fragmentPridaLorKeyChildTvSecurityKey.text = selectedStandard?.securityKey
        viewBinding.fragmentPridaLorKeyChildTvSecurityMode.text = selectedStandard?.securityMode?.current
        viewBinding.fragmentPridaLorKeyChildTvSsid.contentDescription = contentDescription
        viewBinding.fragmentPridaLorKeyChildTvSecurityKey.contentDescription =
            contentDescription

        /*
         * Setup share button
         */ClickBinder.bind(
            viewBinding.fragmentPridaLorKeyChildBtShare,
            OfferActionHandler(
                this,
                1
            )
        )
        ClickBinder.bind(
            viewBinding.fragmentPridaLorKeyChildBtEdit,
            OfferActionCallback(
                this,
                1
            )
        )
        return viewBinding.root
    }
}

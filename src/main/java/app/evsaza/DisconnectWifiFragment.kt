/*
 * Shows the Wi-Fi disconnection step, with a warning panel and an error panel chosen from
 * evsaZaViewModel.status. Each onResume looks up the views again, binds the launch-test button to
 * a TestButtonListener that holds this fragment, and calls refreshStatus synchronously.
 * refreshStatus keys on ERROR rather than WARNING. ERROR sends an event with no extra fields and
 * shows the error panel; any other status sends an event with the standard field map and shows the
 * warning panel. TestButtonListener may set the status to ERROR and call refreshStatus again, so
 * both panels are always updated in this one method.
 */
package app.evsaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.diagnostics.EvsaZaViewModel
import app.util5.ClickBinder
import app.util5.hide
import app.util5.show
import com.orange.mysosh.R
import com.orange.ob1.compose.components.WifiSettingsClickAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DisconnectWifiFragment : EvsaZaBaseFragment() {
    /**
     * Null until onResume runs the lookups; each use goes through ?.
     */
    private var warningView: View? = null
    private var errorView: View? = null
    private var btnLaunchTest: View? = null
    private var btnSettings: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        readArguments()
        return inflater.inflate(R.layout.fragment_evsaza_disconnect_wifi, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitleResource(R.string.wan_ko_disconnect_wifi_title)

        warningView = view?.findViewById(R.id.fragment_evsaza_disconnect_wifi_omv_warning)
        errorView = view?.findViewById(R.id.fragment_evsaza_disconnect_wifi_omv_error)
        btnLaunchTest = view?.findViewById(R.id.fragment_evsaza_disconnect_wifi_btn_launch_test)
        btnSettings = view?.findViewById(R.id.fragment_evsaza_disconnect_wifi_btn_settings)

        // The listener keeps this fragment so it can read the status and call refreshStatus after
        // its network check.
        btnLaunchTest?.let { ClickBinder.bind(it, TestButtonListener(this)) }
        // A new WifiSettingsClickAction is built on each click and invoked with the clicked view.
        btnSettings?.let { ClickBinder.bind(it) { v -> WifiSettingsClickAction(this, 1)(v) } }

        // Called directly, unlike ConnectWifiFragment, so the panels are set before onResume
        // returns.
        refreshStatus()
    }

    @Suppress("ktlint:standard:max-line-length")
    fun refreshStatus() = if (evsaZaViewModel.status == EvsaZaViewModel.WifiWanStatus.ERROR) {
        // The ERROR event passes 56 instead of 48 and null instead of a field map, so it carries
        // no consent, timestamp or exit code.
        AnalyticsTracker.track(
            56,
            "digital_home",
            "pas_deconnecter_wifi_wan_ko_elbedex",
            "pas_deconnecter_wifi_wan_ko_elbedex",
            null,
            evsaZaViewModel.contractId,
            if (UrlResolver.useSoshTheme) "w75TUsKw" else "OISDALz9",
            null,
        )
        warningView?.hide()
        errorView?.show()
    } else {
        AnalyticsTracker.track(
            48,
            "digital_home",
            "deconnecter_wifi_wan_ko_elbedex",
            "deconnecter_wifi_wan_ko_elbedex",
            null,
            evsaZaViewModel.contractId,
            if (UrlResolver.useSoshTheme) "tK0fTxji" else "TGK0uaXZ",
            hashMapOf(
                "osName" to "android",
                "consent" to AnalyticsTracker.consent.toString(),
                "knbCodeRetour" to "__ok",
                "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date()),
            ).apply {
                // The key is added only when the exit code is non-empty. With an empty code the
                // map keeps just its four standard entries.
                if (evsaZaViewModel.diagExitCode.isNotEmpty()) {
                    put("diagExitCode", evsaZaViewModel.diagExitCode)
                }
            },
        )
        // The warning panel is shown for every status except ERROR.
        warningView?.show()
        errorView?.hide()
    }
}

/*
 * Shows the Wi-Fi connection step and switches its widgets between two layouts according to
 * evsaZaViewModel.status. onCreateView only reads arguments and inflates the layout. Each onResume
 * looks up the widgets again, binds the click handlers and posts trackAndShowState to the main
 * dispatcher. trackAndShowState sends one of two analytics events and then shows or hides four
 * views. The view fields it uses are only filled by onResume, so a call made before then sends the
 * event but changes no widgets.
 */
package app.evsaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import analytics4.AnalyticsTracker
import app.account.ui.AboutOrIgnoreClickHandler
import app.account.ui.FragmentActionHandler
import app.account.ui.RateOrWifiSettingsClickHandler
import app.config4.UrlResolver
import app.diagnostics.EvsaZaViewModel
import app.util5.ClickBinder
import app.util5.hide
import app.util5.show
import attachment.MenuButtonClickListener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Wi-Fi connection step of the WAN KO flow. Which widgets are visible depends only on
 * evsaZaViewModel.status: WARNING gets one layout, and every other status gets the other.
 */
class ConnectWifiFragment : EvsaZaBaseFragment() {
    /**
     * Null until onResume assigns it. Every later use goes through ?. so a missing view is skipped
     * rather than failing.
     */
    private var imgWifi: View? = null
    private var btnLaunchTest: View? = null
    private var btnSettings: View? = null
    private var btnIgnore: View? = null
    private var errorMessage: Ob1MessageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are read on every view creation, before the layout is returned.
        readArguments()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_evsaza_connect_wifi, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitleResource(R.string.wan_ko_connect_wifi_title)

        // The lookups repeat on every resume, so the fields follow the current view hierarchy even
        // after it has been recreated.
        imgWifi = view?.findViewById(R.id.fragment_evsaza_connect_wifi_img_wifi)
        btnLaunchTest = view?.findViewById(R.id.fragment_evsaza_connect_wifi_btn_launch_test)
        btnSettings = view?.findViewById(R.id.fragment_evsaza_connect_wifi_btn_settings)
        btnIgnore = view?.findViewById(R.id.fragment_evsaza_connect_wifi_btn_ignore)
        errorMessage = view?.findViewById(R.id.fragment_evsaza_connect_wifi_omv_error)

        // The error message's action button gets its own listener, separate from the three buttons
        // bound below; the argument 1 is passed to each handler as is.
        errorMessage?.btAction?.setOnClickListener(MenuButtonClickListener(this, 1))

        // Each let binds only when the layout has that view.
        btnLaunchTest?.let { ClickBinder.bind(it, FragmentActionHandler(this, 1)) }
        btnSettings?.let { ClickBinder.bind(it, RateOrWifiSettingsClickHandler(this, 1)) }
        btnIgnore?.let { ClickBinder.bind(it, AboutOrIgnoreClickHandler(this, 1)) }

        // Dispatchers.Main dispatches instead of running inline, so trackAndShowState runs in a
        // later main-thread pass after onResume has returned.
        CoroutineScope(Dispatchers.Main).launch {
            trackAndShowState()
        }
    }

    @Suppress("ktlint:standard:max-line-length")
    fun trackAndShowState() {
        // Only WARNING takes this branch; ERROR and any other status take the else branch.
        if (evsaZaViewModel.status == EvsaZaViewModel.WifiWanStatus.WARNING) {
            // The theme flag picks one of two fixed identifiers. ts_event uses the XXX pattern,
            // which writes the zone offset as, for example, +02:00, or as Z for UTC.
            AnalyticsTracker.track(
                48,
                "digital_home",
                "connecter_wifi_wan_ko_elbedex",
                "connecter_wifi_wan_ko_elbedex",
                null,
                evsaZaViewModel.contractId,
                if (UrlResolver.useSoshTheme) "sQZ9mUOu" else "q5JxPzg6",
                hashMapOf(
                    "osName" to "android",
                    "consent" to AnalyticsTracker.consent.toString(),
                    "knbCodeRetour" to "__ok",
                    "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date()),
                ),
            )
            // WARNING layout: the image and settings button are shown, and the error message and
            // ignore button are hidden.
            imgWifi?.show()
            errorMessage?.hide()
            btnIgnore?.hide()
            btnSettings?.show()
        } else {
            AnalyticsTracker.track(
                48,
                "digital_home",
                "pas_connecter_wifi_wan_ko_elbedex",
                "pas_connecter_wifi_wan_ko_elbedex",
                null,
                evsaZaViewModel.contractId,
                if (UrlResolver.useSoshTheme) "sXk0pBIu" else "TJOxY6Z9",
                hashMapOf(
                    "osName" to "android",
                    "consent" to AnalyticsTracker.consent.toString(),
                    "knbCodeRetour" to "__ok",
                    "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date()),
                ),
            )
            // The search starts at the window's root view, so the scroll view is found anywhere in
            // that hierarchy, and the scroll is reset to the top.
            view?.rootView?.findViewById<NestedScrollView>(R.id.fragment_evsaza_connect_wifi_nsv)?.apply {
                smoothScrollTo(0, 0)
            }
            // This is the mirror image of the WARNING branch: each of the four views takes the
            // opposite visibility.
            imgWifi?.hide()
            errorMessage?.show()
            btnIgnore?.show()
            btnSettings?.hide()
        }
    }
}

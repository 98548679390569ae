/*
 * Shows the ask-home screen with yes and no buttons, and each choice records a click, sets the
 * diagnostic location in the view model and opens the next diagnostic screen by its id. Arguments
 * are read before the layout is inflated. The buttons, title and screen tracking are set up on
 * every resume, after the base class has found the subtitle bar, so that setTitleResource has a
 * target.
 */
package app.evsaza

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.util5.bind
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EvsaZaAskHomeFragment : EvsaZaBaseFragment() {

    var yesButton: View? = null
    var noButton: View? = null

    /**
     * readArguments runs first so that the contract id and other states are in the view model
     * before any resume code reads them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        readArguments()
        return inflater.inflate(R.layout.fragment_evsaza_ask_home, container, false)
    }

    override fun onResume() {
        super.onResume()

        setTitleResource(R.string.wan_ko_ask_home_title)

        // The views are looked up again on each resume, so these fields stay null until the first
        // onResume.
        yesButton = view?.findViewById(R.id.fragment_evsaza_ask_home_btn_yes)
        noButton = view?.findViewById(R.id.fragment_evsaza_ask_home_btn_no)

        yesButton?.let { button ->
            button.bind {
                trackClick("a_domicile_wan_ko_elbedex","a_domicile_oui_wan_ko_elbedex")
                // Only Wi-Fi counts here: when the active network has no capabilities, or has no
                // Wi-Fi transport, isWifi is false and the user is sent to screen_id_wan_ko_03
                // with no location set.
                val connectivityManager = ProviderRegistry.getContextProvider()?.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val isWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                if (!isWifi) {
                    openDiagnosticScreen("screen_id_wan_ko_03")
                }
                else {
                    // On Wi-Fi, the location is stored as HOME before the autodiagnostic screen
                    // opens.
                    evsaZaViewModel.setLocation("HOME")
                    openDiagnosticScreen("screen_id_wan_ko_autodiag_process")
                }
            }
        }
        noButton?.let { button ->
            button.bind {
                trackClick("a_domicile_wan_ko_elbedex","a_domicile_non_wan_ko_elbedex")
                // Answering no stores ANYWHERE and goes straight to the nothing report screen.
                evsaZaViewModel.setLocation("ANYWHERE")
                openDiagnosticScreen("screen_id_wan_ko_report_nothing")
            }
        }
        // The tracking id depends on the theme flag, and the timestamp is formatted in the device
        // locale with an ISO-style zone offset.
        AnalyticsTracker.trackScreen(48,"digital_home","a_domicile_wan_ko_elbedex","a_domicile_wan_ko_elbedex", contractId = evsaZaViewModel.contractId,
            trackingId = if(UrlResolver.useSoshTheme ) "MYSOSH_TRACKING_ID" else "OEM_TRACKING_ID", extras = hashMapOf(
                "osName" to "android",
                "consent" to AnalyticsTracker.consent.toString(),
                "knbCodeRetour" to "__ok",
                "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date())
            ))
    }
}

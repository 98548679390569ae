/*
 * Entry screen of the box diagnostic. It calls the view model's check when its view is created. On
 * each resume it binds the start button, sends the intro page event and observes productState.
 * Tapping the button opens the ask-home screen, which the report screen also uses for relaunching.
 */
package app.evsaza

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.util5.ClickBinder
import app.account.ui.MultiActionClickHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EvsaZaRootFragment : EvsaZaBaseFragment() {
    /**
     * Builds a new map with a fresh timestamp on every read. Unlike the report screen, it never
     * adds diagExitCode.
     */
    private val additionalParams get() = hashMapOf<String, String>(
        "osName" to "android",
        "consent" to AnalyticsTracker.INSTANCE.consentLevel.toString(),
        "knbCodeRetour" to "__ok",
        "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date())
    )

    private var btnText: View? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        readArguments()

        // check is called on every view creation, before the layout is inflated.
        evsaZaViewModel.check()

        return inflater.inflate(R.layout.fragment_evsaza_root, container, false)
    }


    override fun onResume() {
        super.onResume()
        setTitleResource(R.string.wan_ko_root_title)

        btnText = view?.findViewById(R.id.fragment_evsaza_root_btn_text)

        // Set click listener
        ClickBinder.bind(btnText) { startTestClicked() }
        // The step code depends on UrlResolver.useSoshTheme. The page key and name are fixed.
        AnalyticsTracker.sendTrackingPage(
            "digital_home",
            "intro_wan_ko_elbedex",
            "intro_wan_ko_elbedex",
            null,
            evsaZaViewModel.contractId,
            if (UrlResolver.useSoshTheme) "f82zF0nQ" else "gb8MjZH6",
            additionalParams
        )
        // Removing earlier observers first keeps repeated onResume calls from stacking several
        // observers on one view lifecycle, each of which would run the handler for every state.
        evsaZaViewModel.productState.removeObservers(viewLifecycleOwner)
        // Each productState value goes to a MultiActionClickHandler built from this fragment and
        // 2.
        evsaZaViewModel.productState.observe(viewLifecycleOwner) { state ->
            MultiActionClickHandler(this, 2).invoke(state)
        }
    }

    /** The test starts by asking whether the user is at home, near the box. */
    fun startTestClicked() {
        openDiagnosticScreen("screen_id_wan_ko_ask_home")
    }
}

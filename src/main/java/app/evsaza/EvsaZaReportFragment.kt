/*
 * Shows the result of the box diagnostic. It picks texts, buttons and analytics keys from the
 * ordinal of evsaZaViewModel.elbedexStatus, and splits ordinal 2 further by whether the diag exit
 * code counts as another exit code. onCreateView only reads arguments and inflates the layout.
 * onResume runs on every return to the screen: it looks up the views, binds clicks, sends one page
 * event and sets visibility. Both relaunch buttons go through launchTestClicked, which tracks the
 * tap under the same report key and then reopens the first diagnostic screen.
 */
package app.evsaza

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.mlb.model.MlbCommResponseAdReport
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.diagnostics.DiagnosticsHelper
import app.diagnostics.EvsaZaViewModel
import app.util5.hide
import app.util5.ClickBinder
import app.account.ui.ServiceClickHandler
import app.util5.show
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EvsaZaReportFragment : EvsaZaBaseFragment() {

    // Branches follow the ordinal of the elbedex status
    private val reportKey get() = when (evsaZaViewModel.elbedexStatus.ordinal) {
        2 -> if (DiagnosticsHelper.hasOtherExitCode(MlbCommResponseAdReport(evsaZaViewModel.diagExitCode))) {
            "autodiag_rapport_elbedex_injoignable_wan_ko_elbedex"
        } else {
            "autodiag_rapport_type3_wan_ko_elbedex"
        }

        3 -> "autodiag_rapport_type1_wan_ko_elbedex"

        4 -> "autodiag_rapport_type2_wan_ko_elbedex"

        else -> "elbedex_injoignable_wan_ko_elbedex"
    }
    /**
     * A getter, so every read builds a fresh map with a new timestamp, and changes made to one
     * returned map are lost on the next read. ts_event uses the device locale and an offset suffix
     * such as +01:00, or Z at UTC.
     */
    private val additionalParams get() = hashMapOf<String, String>(
        "osName" to "android",
        "consent" to AnalyticsTracker.INSTANCE.consentLevel.toString(),
        "knbCodeRetour" to "__ok",
        "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date())
    ).apply {
        // An empty exit code adds no diagExitCode entry, so the map keeps only its four base keys.
        if (evsaZaViewModel.diagExitCode.isNotEmpty()) {
            this["diagExitCode"] = evsaZaViewModel.diagExitCode
        }
    }

    /**
     * Filled in onResume. Each stays null when the fragment has no view or the layout lacks the
     * id, and the ?. calls below then do nothing.
     */
    private var omvCorrected: View? = null
    private var omvNoProblemo: View? = null
    private var omvNoAccess: View? = null
    private var nextStepTitle: View? = null
    private var nextStepContent: View? = null
    private var tvNothing: View? = null
    private var btnLaunchTestFilled: View? = null
    private var btnGoHome: View? = null
    private var dividerLarge: View? = null
    private var llPersist: View? = null
    private var btnLaunchTestN: View? = null

    private fun sendLaunchTestTracking() {
        val keyTrackReport = reportKey

        // Follows the same branch rule as reportKey but yields the launch-test click names, so
        // each status has its own click name beside its report key.
        val screenName = when (evsaZaViewModel.elbedexStatus.ordinal) {
            2 -> if (DiagnosticsHelper.hasOtherExitCode(MlbCommResponseAdReport(evsaZaViewModel.diagExitCode))) {
                "autodiag_rapport_lancer_test_elbedex_injoignable_wan_ko_elbedex"
            } else {
                "lancer_test_autodiag_rapport_type3_wan_ko_elbedex"
            }
            3 -> "lancer_test_autodiag_rapport_type1_wan_ko_elbedex"
            4 -> "lancer_test_autodiag_rapport_type2_wan_ko_elbedex"
            else -> "lancer_test_elbedex_injoignable_wan_ko_elbedex"
        }

        AnalyticsTracker.sendTrackingClick(
            keyTrackReport,
            screenName,
            keyTrackReport,
            screenName,
            evsaZaViewModel.contractId,
            null,
            additionalParams
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        readArguments()
        return inflater.inflate(R.layout.fragment_evsaza_report, container, false)
    }


    override fun onResume() {
        super.onResume()
        setTitleResource(R.string.wan_ko_test_box_title)

        // Looked up again on every resume, so the fields always point into the current view.
        omvCorrected = view?.findViewById(R.id.fragment_evsaza_report_omv_corrected)
        omvNoProblemo = view?.findViewById(R.id.fragment_evsaza_report_omv_no_problemo)
        omvNoAccess = view?.findViewById(R.id.fragment_evsaza_report_omv_no_access)
        nextStepTitle = view?.findViewById(R.id.fragment_evsaza_report_tv_next_step_title)
        nextStepContent = view?.findViewById(R.id.fragment_evsaza_report_tv_next_step_content)
        tvNothing = view?.findViewById(R.id.fragment_evsaza_report_tv_nothing)
        btnLaunchTestFilled = view?.findViewById(R.id.fragment_evsaza_report_btn_launch_test_filled)
        btnGoHome = view?.findViewById(R.id.fragment_evsaza_report_btn_go_home)
        dividerLarge = view?.findViewById(R.id.fragment_evsaza_report_divider_large)
        llPersist = view?.findViewById(R.id.fragment_evsaza_report_ll_persist)
        btnLaunchTestN = view?.findViewById(R.id.fragment_evsaza_report_btn_launch_test_n)

        // Set click listeners
        ClickBinder.bind(btnGoHome) { ServiceClickHandler(this, 1)(it) }
        // Both launch buttons share one handler, so tracking and navigation are the same whichever
        // button is visible.
        ClickBinder.bind(btnLaunchTestFilled) { launchTestClicked() }
        ClickBinder.bind(btnLaunchTestN) { launchTestClicked() }
        val trackKey = reportKey
        // Step code for the default theme. Ordinal 2 reuses the report key strings; the other
        // ordinals use fixed codes.
        val trackStep = when (evsaZaViewModel.elbedexStatus.ordinal) {
            2 -> if (DiagnosticsHelper.hasOtherExitCode(MlbCommResponseAdReport(evsaZaViewModel.diagExitCode))) {
                "autodiag_rapport_elbedex_injoignable_wan_ko_elbedex"
            } else {
                "autodiag_rapport_type3_wan_ko_elbedex"
            }
            3 -> "heiw0LMA"
            4 -> "yXKC76q4"
            else -> "gwlJ8uAg"
        }



        // Step code sent instead when the theme flag in UrlResolver is set. It uses the same
        // branch rule as trackStep.
        val trackStepAx = when (evsaZaViewModel.elbedexStatus.ordinal) {
            2 -> if (DiagnosticsHelper.hasOtherExitCode(MlbCommResponseAdReport(evsaZaViewModel.diagExitCode))) {
                "autodiag_rapport_elbedex_injoignable_wan_ko_elbedex"
            } else {
                "autodiag_rapport_type3_wan_ko_elbedex"
            }
            3 -> "Q6S4DI0e"
            4 -> "lKZrGCDI"
            else -> "PwSM6AgJ"
        }


        // Copied into a local because the getter returns a new map each time. A write through
        // this.additionalParams would be dropped before the send.
        val additionalParams = this.additionalParams
        // Tests the enum constant itself rather than the ordinal used elsewhere. When the status
        // is NO_ACCESS and the exit code counts as another one, knbCodeRetour becomes KOSI instead
        // of __ok.
        if ((evsaZaViewModel.elbedexStatus == EvsaZaViewModel.ElbedexStatus.NO_ACCESS) && (DiagnosticsHelper.hasOtherExitCode(
                MlbCommResponseAdReport(evsaZaViewModel.diagExitCode)
            ))) {
            additionalParams["knbCodeRetour"] = "KOSI"
        }
        // The step argument comes from trackStepAx or trackStep, depending on UrlResolver.useSoshTheme.
        // The page key and name are both trackKey.
        AnalyticsTracker.sendTrackingPage(
            "digital_home",
            trackKey,
            trackKey,
            null,
            evsaZaViewModel.contractId,
            if (UrlResolver.useSoshTheme) trackStepAx else trackStep,
            additionalParams
        )

        // Each branch sets the same ten views, so no visibility left from an earlier resume
        // survives. For example, ordinal 4 shows the corrected view, go-home, the divider and the
        // persist row, and hides the next-step texts and the filled relaunch button. Ordinals
        // other than 2, 3 and 4 show only the nothing text and the filled relaunch button.
        when (evsaZaViewModel.elbedexStatus.ordinal) {
            2 -> {
                omvCorrected?.hide()
                omvNoProblemo?.hide()
                omvNoAccess?.show()
                nextStepTitle?.show()
                nextStepContent?.show()
                tvNothing?.hide()
                btnLaunchTestFilled?.show()
                btnGoHome?.hide()
                dividerLarge?.hide()
                llPersist?.hide()
            }

            3 -> {
                omvCorrected?.hide()
                omvNoProblemo?.show()
                omvNoAccess?.hide()
                nextStepTitle?.show()
                nextStepContent?.show()
                tvNothing?.hide()

                btnLaunchTestFilled?.show()
                btnGoHome?.hide()
                dividerLarge?.hide()
                llPersist?.hide()
            }

            4 -> {
                omvCorrected?.show()
                omvNoProblemo?.hide()
                omvNoAccess?.hide()
                nextStepTitle?.hide()
                nextStepContent?.hide()
                tvNothing?.hide()

                btnLaunchTestFilled?.hide()
                btnGoHome?.show()
                dividerLarge?.show()
                llPersist?.show()
            }

            else -> {
                omvCorrected?.hide()
                omvNoProblemo?.hide()
                omvNoAccess?.hide()
                nextStepTitle?.hide()
                nextStepContent?.hide()
                tvNothing?.show()

                btnLaunchTestFilled?.show()
                btnGoHome?.hide()
                dividerLarge?.hide()
                llPersist?.hide()
            }
        }
    }

    /** The test is run again from its first step, once the tap is tracked. */
    fun launchTestClicked() {
        sendLaunchTestTracking()
        // This is the same screen the root fragment opens to start the test, so a relaunch starts
        // over from its first step.
        openDiagnosticScreen("screen_id_wan_ko_ask_home")
    }
}

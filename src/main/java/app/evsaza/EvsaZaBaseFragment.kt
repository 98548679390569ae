/*
 * Holds the shared behaviour of the diagnostic fragments around a fragment-scoped view model.
 * Subclasses call readArguments to copy bundle arguments into it, and the base onResume fills in
 * the line number header and finds the subtitle bar. Navigation goes two ways.
 * openDiagnosticScreen builds a deep-link intent from the view model state. openInternetKoWebview
 * builds a web page URL from remote config and the latest diagnostic report. checkInternetAccess
 * picks between them after a reachability test off the main thread.
 */
package app.evsaza

import android.net.Uri
import android.widget.TextView
import analytics4.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.diagnostics.DiagnosticsHelper
import app.diagnostics.EvsaZaViewModel
import app.util5.AppUtils
import app.util5.ContractIds
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.UriParams
import session.AppSession
import session.getContractsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class EvsaZaBaseFragment : Fragment() {

    /**
     * viewModels() ties this instance to the fragment, so every screen opened as a new activity
     * gets a fresh view model filled from its arguments.
     */
    val evsaZaViewModel: EvsaZaViewModel by viewModels()
    var subtitleBar: Ob1SubtitleBarBigTextView? = null


    /**
     * Existing values are kept where they matter: the exit code is taken from arguments only while
     * empty, and elbedexStatus only while NOT_INITIALIZED, but productState is overwritten every
     * call.
     */
    fun readArguments() {
        evsaZaViewModel.contractId = ContractIds.getContractIdFromBundle(arguments)

        if (evsaZaViewModel.diagExitCode.isEmpty()) {
            evsaZaViewModel.diagExitCode = arguments?.getString("key_diag_exit_code") ?: ""
        }

        // The key's presence decides the state: present and true gives ERROR, present and false
        // gives NOT_LB_3, and absent gives NOT_INITIALIZED.
        evsaZaViewModel.productState.value = when {
            arguments?.containsKey("key_is_lb3_capabilities_error") == true -> {
                if (arguments?.getBoolean("key_is_lb3_capabilities_error") == true) {
                    EvsaZaViewModel.ProductState.ERROR
                }
                else {
                    EvsaZaViewModel.ProductState.NOT_LB_3
                }
            }
            else -> EvsaZaViewModel.ProductState.NOT_INITIALIZED
        }

        if (evsaZaViewModel.elbedexStatus == EvsaZaViewModel.ElbedexStatus.NOT_INITIALIZED) {
            // A missing screen id or an unlisted one falls back to NOTHING, the same as the
            // nothing report screen.
            evsaZaViewModel.elbedexStatus = when (arguments?.getString("key_screen_id")) {
                "screen_id_wan_ko_report_corrected" -> EvsaZaViewModel.ElbedexStatus.CORRECTED
                "screen_id_wan_ko_report_nothing" -> EvsaZaViewModel.ElbedexStatus.NOTHING
                "screen_id_wan_ko_report_no_problemo" -> EvsaZaViewModel.ElbedexStatus.NO_PROBLEMO
                "screen_id_wan_ko_report_no_access" -> EvsaZaViewModel.ElbedexStatus.NO_ACCESS
                else -> EvsaZaViewModel.ElbedexStatus.NOTHING
            }
        }
    }

    override fun onResume() {
        super.onResume()

        subtitleBar = view?.findViewById(R.id.evsaza_view_top_title)
        val textView = view?.findViewById<TextView>(R.id.evsaza_view_top_line)
        textView?.let {
            // The header shows the formatted number of the first line with a non-null ndip on the
            // matching contract, and an empty number when there is no contract or no such line.
            val contract = AppSession.getContractsViewModel().contracts?.contractItems?.firstOrNull { it.cid == evsaZaViewModel.contractId }
            val ndip = contract?.telco?.lineList?.firstOrNull { it.ndip != null }?.ndip ?: ""
            val text = AppUtils.formatPhoneNumber(ndip)
            it.text = getString(R.string.wan_ko_line_str, text ?: "")
        }
    }

    /**
     * This is a hook with no default behaviour; subclasses override it to react to a connectivity
     * result.
     */
    open fun onConnectionChecked(isConnected: Boolean) {
    }

    fun trackClick(screenId: String, btnId: String){
        // The screen and button ids are sent both as the main arguments and as chapter3 and
        // chapter4.
        AnalyticsTracker.trackEvent(160, screenId, btnId, chapter3 = screenId, chapter4 = btnId, contractId = evsaZaViewModel.contractId, extras = hashMapOf(
            "osName" to "android",
            "consent" to AnalyticsTracker.consent.toString(),
            "knbCodeRetour" to "__ok",
            "ts_event" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(Date())
        ))
    }

    /**
     * This does nothing unless onResume has already found the subtitle bar, so subclasses call it
     * after super.onResume.
     */
    fun setTitleResource(@StringRes resId: Int) {
        subtitleBar?.let {
            it.text = getString(resId)
        }
    }

    fun openDiagnosticScreen(screenId: String?) {
        // The isAdded guard skips navigation when the fragment is detached, for example when a
        // background callback finishes late.
        if (isAdded) {
            val intent = (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).evsaZa(
                context = ProviderRegistry.getContextProvider().getContext(),
                contractId = evsaZaViewModel.contractId,
                screenId = screenId,
                diagExitCode =  evsaZaViewModel.adReport?.diagnosticExitCode ?: evsaZaViewModel.diagExitCode,
                isLb3CapabilitiesError = evsaZaViewModel.productState.value == EvsaZaViewModel.ProductState.ERROR,
            )
            startActivity(intent)
        }
    }

    fun openInternetKoWebview() {
        // The template's {cid} is replaced with the contract id, or with an empty string when
        // there is none, and any page parameter is removed before other parameters are appended.
        val urlModel = RemoteConfig.getString("convergence_internet_ko")
        val url = urlModel.replace("{cid}", evsaZaViewModel.contractId ?: "")
        val urlParsed = LinkUtils.removeUriParameter(Uri.parse(url),"page")

        val cfsid = AppSession.getContractsViewModel().findMlbExternalId(evsaZaViewModel.contractId)
        var newUri = if (cfsid != null) {
            UriParams.addQueryParam("cfsid",urlParsed,cfsid)
        } else { urlParsed }

        // Each report field is added only when the client, report and field are all non-null, so
        // missing data just leaves that parameter out.
        evsaZaViewModel.getCommandApiClient()?.apiBaseUrl?.let {
            newUri = UriParams.addQueryParam("CUSTOMERLOCATION",newUri,it)
        }

        evsaZaViewModel.getCommandApiClient()?.adReport?.diagnosticExitCode?.let {
            newUri = UriParams.addQueryParam("uad_diagnosticExitCode",newUri,it)
        }
        evsaZaViewModel.getCommandApiClient()?.adReport?.fti?.let {
            newUri = UriParams.addQueryParam("uad_fti",newUri,it)
        }
        evsaZaViewModel.getCommandApiClient()?.adReport?.timestamp?.let {
            // The timestamp goes through toLong() before it is written, so the URL carries a whole
            // number.
            newUri = UriParams.addQueryParam("uad_dateTime",newUri,it.toLong().toString())
        }
        evsaZaViewModel.getCommandApiClient()?.adReport?.wanstatus?.let {
            newUri = UriParams.addQueryParam("uad_wanStatus",newUri,it)
        }
        evsaZaViewModel.getCommandApiClient()?.adReport?.accessStatus?.let {
            newUri = UriParams.addQueryParam("uad_accessStatus",newUri,it)
        }

        val link = Link(
            webview = Webview(
                url = newUri.toString(),
                title = ProviderRegistry.getContextProvider()?.getContext()?.getString(R.string.wan_ko_title),
                cid = evsaZaViewModel.contractId,
            )
        )
        // The page opens only if the context provider returns a context; otherwise nothing
        // happens.
        ProviderRegistry.getContextProvider()?.getContext()?.let { context ->
            val linkOpener = LinkOpener(link)
            linkOpener.open(
                context = context,
                contractId = evsaZaViewModel.contractId,
            )
        }
    }

    fun checkInternetAccess() {
        // The reachability check runs on the IO dispatcher and the result is handled on Main,
        // because navigation must happen on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            val fIsInternetOn = DiagnosticsHelper.checkInternetReachable()
            CoroutineScope(Dispatchers.Main).launch {
                // Unreachable internet leads to the Wi-Fi disconnect screen, while reachable
                // internet opens the web page with the report data.
                if (!fIsInternetOn)
                    openDiagnosticScreen("screen_id_wan_ko_disconnect_wifi")
                else
                    openInternetKoWebview()
            }
        }
    }
}

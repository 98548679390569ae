/*
 * Shows the IBAN payment page for one contract in a WebView. The URL comes from one of two places.
 * After recreation, onActivityCreated reads it from saved state under "hop". When it is empty,
 * onResume launches an IbanForm fetch, and PaymentStateHandler turns the result into a WebView
 * setup. setUpWebView enables JavaScript and DOM storage, installs PaymentWebViewClient, and loads
 * url unless a saved WebView state was just restored. onSaveInstanceState writes both the WebView
 * state and url, so a recreated fragment skips the fetch and keeps its page.
 */
package payment.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.CoreApplication.ThemeHelper
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment.cache.SoldeNixCache

/**
 *
 * Type: Fragment
 *
 * Delegate to load an URL within a WebView
 *
 */
class PaymentWebFragment : IcsProgressFragment() {
    var webView: WebView? = null
    var url: String? = null
    /**
     * Set in onCreateView with a non-null assertion, so the arguments must carry a contract id or
     * view creation throws.
     */
    lateinit var contractId: String
    private val viewModel: SoldeNixViewModel by viewModels()
    /**
     * True only between a successful restoreState and the next setUpWebView, which then skips
     * loadUrl so the restored page is not reloaded over.
     */
    private var stateRestored = false
    /**
     * Remembers the running form fetch so that repeated resumes do not launch a second one while
     * it is active.
     */
    private var ibanFormJob: Job? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIds.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpWebView() {
        setContentShown(true, true)

        webView!!.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
        }
        
        webView!!.webViewClient = PaymentWebViewClient(this@PaymentWebFragment)

        // Example: after a restore, stateRestored is true, so the first call only clears it and
        // loads nothing. A later call, such as one from a Success result, loads url normally.
        if (stateRestored) stateRestored = false else url?.let { url -> webView?.loadUrl(url) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        // On a fresh start this is null and the method returns early, leaving onResume to fetch
        // the form.
        url = if (savedInstanceState != null) savedInstanceState.getString("hop") else null
        if (TextUtils.isEmpty(url)) {
            return
        } else {
            setContentView(R.layout.fragment_webview)
            webView = contentView.findViewById(R.id.webview)
            setContentShown(true, false)

            // Restores the saved WebView state
            if (savedInstanceState != null && webView != null) {
                // restoreState returns null when nothing could be restored. The flag then stays
                // false and setUpWebView loads url instead.
                stateRestored = webView!!.restoreState(savedInstanceState) != null
            }
        }

        setUpWebView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu items are matched by title text. This one shows the current url in a dialog whose
        // text can be selected.
        return if (item.title == getString(R.string.debug_used_urls)) {
            val titleAndMessageView = TextView(activity)
            val padding = resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            titleAndMessageView.text = "URL d'appel : $url"
            titleAndMessageView.setPadding(padding, padding, padding, padding)
            titleAndMessageView.setTextIsSelectable(true)
            AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setView(titleAndMessageView)
                    .setTitle(R.string.debug_used_urls)
                    .setPositiveButton(R.string.dialog_button_OK, null)
                    .show()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        val manager = SoldeNixCache.getManager(contractId)
        if (manager.ibanFormState == null) {
            activity?.finish()
            return
        }

        // Checks for new data
        if (TextUtils.isEmpty(url)) {
            setContentShown(false, false)
            viewModel.contractId = this@PaymentWebFragment.contractId
            // Loads the IBAN form
            val soldeNixViewModel = viewModel
            soldeNixViewModel.contractId?.let { id ->
                if (ibanFormJob?.isActive != true) {
                    // Resetting to Empty first means the handler starts by showing progress
                    // instead of replaying an earlier Success or Failure.
                    soldeNixViewModel.ibanFormResult.value = ApiResult.Empty
                    // The job runs in the view model's scope, so it outlives the fragment's view
                    // for as long as the view model exists.
                    ibanFormJob = soldeNixViewModel.viewModelScope.launch {
                        IbanFormFetcher(soldeNixViewModel, id).fetch()
                    }
                }
            }
            // Guards against adding a second handler on each resume. Observers tied to
            // viewLifecycleOwner are removed when the view is destroyed.
            if (!viewModel.ibanFormResult.hasObservers())
                viewModel.ibanFormResult.observe(viewLifecycleOwner, Observer(PaymentStateHandler(this@PaymentWebFragment)))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView state goes into the same bundle as url, which onActivityCreated reads back.
        if (webView != null) webView!!.saveState(outState)
        outState.putString("hop", url)
    }
}

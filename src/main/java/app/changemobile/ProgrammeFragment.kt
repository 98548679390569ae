/*
 * Shows a contract's change-mobile programme. onCreateView reads the title, the execute-at-start
 * flag and the contract id from the arguments, onActivityCreated calls loadData, and onResume runs
 * the fetch. The fetch runs in a coroutine that creates and caches the contract's
 * ContractApiClient in AppSession.pcmManagers, gets a LiveData result from it, swaps that into
 * PcmViewModel and binds an ObserverCallback to the view's lifecycle owner. Each resume repeats
 * the fetch and the binding.
 */
package app.changemobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.navigation.links.AppConfig
import app.api2.ContractApiClient
import app.api2.ContractLoader
import app.api2.PcmUpdateHandler
import app.billing.ApiClientFactory
import session.AppSession
import app.ui.ObserverCallback
import app.util5.ContractIds
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.pcm.model.Pcm
import com.orange.mysosh.R
import kotlinx.coroutines.launch

class ProgrammeFragment : IcsProgressFragment() {
    private val viewModel: PcmViewModel by viewModels()
    var pcm: Pcm? = null
    var executeLinkAtStart = false

    /**
     * Set in onCreateView; when null, onResume skips the fetch.
     */
    var contractId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData(progress = false, isForRefresh = false)
    }

    /**
     * Prepares a load of the programme, which onResume fetches: with [progress] the progress
     * indicator shows until the result arrives; with [isForRefresh] the contract's cached programme
     * is dropped so the fetch goes to the server.
     */
    fun loadData(progress: Boolean, isForRefresh: Boolean) {
        setupViews()
        if (progress) {
            setContentShown(false, true)
        }
        if (isForRefresh) {
            contractId?.let { (AppSession.pcmManagers[it] as? ContractApiClient)?.mustReload() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var displayTitle: String? = getString(R.string.advantages_change_mobile_title)
        if (arguments != null) {
            // A missing key falls back to the default title.
            displayTitle = if (requireArguments().containsKey("title_pcm_key")) requireArguments().getString("title_pcm_key") else getString(R.string.advantages_change_mobile_title)
            executeLinkAtStart = if (requireArguments().containsKey("execute_link_at_start")) requireArguments().getBoolean("execute_link_at_start") else false
        }
        // This must be set before onResume, which uses it as the fetch key.
        contractId = ContractIds.getContractIdFromBundle(arguments);
        activity?.setTitle(displayTitle)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.linkId = contractId
        val pcmViewModel = viewModel
        val linkId = pcmViewModel.linkId
        if (linkId != null) {
            // The coroutine runs in the view model's scope, so it is not tied to the view, which
            // is checked again below.
            pcmViewModel.viewModelScope.launch {
                // The PCM manager of a contract is created and cached on first use
                if (AppSession.pcmManagers[linkId] == null) {
                    val context = AppSession.context!!
                    val apiClient = ApiClientFactory(context, AppConfig.pcmBaseUrl, true)
                    val manager = ContractApiClient(context, linkId, apiClient)
                    // The cache is set up before the manager goes into the shared map, so later
                    // lookups for this contract find it already initialised.
                    manager.initManagerCache()
                    AppSession.pcmManagers[linkId] = manager
                }
                // Entries in the shared map are cast to ContractApiClient, so an entry of another type
                // would throw here.
                val pcmManager = AppSession.pcmManagers[linkId]!! as ContractApiClient
                val pcmData = pcmManager?.performGetOperation(null, PcmUpdateHandler(pcmManager)::invoke, networkCall = { ContractLoader(pcmManager).load() })
                // The old LiveData is kept so its observers can be removed after the swap.
                val previousLiveData = pcmViewModel.pcmLiveData
                pcmViewModel.pcmLiveData = pcmData as MutableLiveData<Resource<Pcm>>
                // The owner is null if the view is gone by the time the result arrives, and then
                // no observer is added.
                viewLifecycleOwnerLiveData.value?.let { owner ->
                    previousLiveData.removeObservers(owner)
                    // Removing first leaves a single observer when the new LiveData is the same
                    // instance as before.
                    pcmViewModel.pcmLiveData.removeObservers(owner)
                    pcmViewModel.pcmLiveData.observe(owner, Observer(ObserverCallback(this@ProgrammeFragment, 1)))
                }
            }
        }
        // This runs before the coroutine swaps the LiveData, so it binds the current one; the
        // coroutine rebinds after the swap.
        viewModel.pcmLiveData.removeObservers(viewLifecycleOwner)
        viewModel.pcmLiveData.observe(viewLifecycleOwner, Observer(ObserverCallback(this, 1)))
        AnalyticsTracker.screen("changer_de_mobile", null, null, null, contractId, null, null)
    }
}

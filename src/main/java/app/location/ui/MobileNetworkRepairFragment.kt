/*
 * Shows network repair elements for one contract in a RecyclerView, backed by a
 * NetworkQualityViewModel scoped to this fragment. onCreateView stores the contract id from the
 * arguments in the view model. onResume then does one of two things: it starts a
 * NetworkQualityLoadJob and observes networkQualityData through RepairStateLambda, which stores
 * each successful NetworkQuality and calls updateContent, or it calls updateContent at once with
 * the data already held. The link field is carried across recreation through the saved-instance
 * bundle.
 */
package app.location.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Events
import app.config4.UrlResolver
import app.dialog3.UserAgentBuilder
import app.equipment.MobileNetworkEquipmentCache
import app.restart.NetworkQualityLoadJob
import app.restart.NetworkQualityViewModel
import analytics4.AnalyticsTracker
import app.util5.ContractIds
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.manager.NetworkQualityClient
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import useragent.UserAgentProvider
import useragent2.UserAgentHolder
import java.util.Objects

class MobileNetworkRepairFragment : IcsProgressFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: MobileNetworkRepairRecyclerAdapter? = null
    var qualityManager: NetworkQualityClient? = null
    var networkQuality: NetworkQuality? = null
    var link: Link? = null

    /**
     * Builds the view model lazily with this fragment as its store owner. A Fragment provides its
     * own default factory and creation extras, so those are the ones used. The instance is created
     * on the first read of viewModel.
     */
    val viewModelDelegate = run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }

        val viewModelClass = NetworkQualityViewModel::class
        val storeProducer = { owner.value.viewModelStore }
        val propertiesFactoryProducer: () -> ViewModelProvider.Factory = {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }

        val extrasProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }

        ViewModelLazy(
            viewModelClass,
            storeProducer,
            propertiesFactoryProducer,
            extrasProducer)
    }

    val viewModel by viewModelDelegate

    /**
     * Can run many times. The layout and layout manager are set up only while contentView is null.
     * The adapter is built once from the current networkQuality, and later calls only notify it,
     * so it keeps the instance it was built with. The first call throws if deviceId is null.
     * Content is shown even while networkQuality is still null.
     */
    fun updateContent() {
        if (contentView == null) {
            viewModel.deviceId!!
            setContentView(R.layout.mobile_network_repair_fragment)
            recyclerView = contentView!!.findViewById(R.id.mobile_network_repair_elv_elements)
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
        if (networkQuality != null) {
            Objects.toString(networkQuality)
            if (adapter == null) {
                adapter = MobileNetworkRepairRecyclerAdapter(this, networkQuality!!, viewModel.deviceId)
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }
        setContentShown(true, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads back the link stored under the same key by onSaveInstanceState; without saved
        // state the field keeps its current value.
        if (savedInstanceState != null && savedInstanceState.containsKey("LINK_TO_PARSE")) {
            this.link = savedInstanceState.get("LINK_TO_PARSE") as Link?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on each view creation, so the contract id is in the view model before onResume uses
        // it to look up the manager and load data.
        viewModel.deviceId = ContractIds.getContractIdFromBundle(getArguments())
        val activity: Activity? = getActivity()
        if (activity != null) {
            activity.title = getString(R.string.mobile_network_repair_title)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the Events.postSafely call in onResume.
        Events.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(432, null, "depanner_reseau", "reseau", null, viewModel.deviceId, null, null)
        Events.postSafely(this)
        val provider = UserAgentProvider(requireContext())
        val builder = UserAgentBuilder(requireContext())
        UserAgentHolder.initialize(provider)

        qualityManager = MobileNetworkEquipmentCache.getManager(viewModel.deviceId)
        // Reloads when nothing is held, when the held quality differs from the manager's, or when the
        // manager asks for it. Otherwise the held data is shown. If networkQuality is set and
        // getManager returned null, this throws.
        if (networkQuality == null || networkQuality != qualityManager!!.networkQuality || qualityManager!!.isShouldReload) {
            // Earlier observers of this view are removed before the load swaps in a new LiveData.
            // Tying it to the view lifecycle removes it when the view is destroyed.
            viewModel.networkQualityData.removeObservers(getViewLifecycleOwner())
            // Launched in the view model's scope, so the load belongs to the view model rather
            // than to this view.
            viewModel.viewModelScope.launch { NetworkQualityLoadJob(viewModel).run() }
            // Each emitted ApiResult goes to RepairStateLambda kind 0, which either updates
            // networkQuality and the content or shows an error layout.
            viewModel.networkQualityData.observe(getViewLifecycleOwner(), RepairStateLambda(this, 0)::invoke)
        } else {
            updateContent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The link may be null, and onActivityCreated then restores null under the same key.
        outState.putSerializable("LINK_TO_PARSE", this.link)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns a new list of the contracts whose brand matches the theme (SOSH when useSoshTheme is
     * set, otherwise ORANGE), whose telco is non-null and whose telcoType is INTERNET or OPEN. For
     * example, under the Sosh theme an ORANGE INTERNET contract is dropped. Empty input gives an
     * empty list.
     */
    fun filterContracts(items: List<ContractItem>): ArrayList<ContractItem> {
        val filteredContracts = ArrayList<ContractItem>()
        for (c in items) {
            if ((if (UrlResolver.useSoshTheme) c.brand == PortfolioItemBrand.SOSH else c.brand == PortfolioItemBrand.ORANGE) && c.telco != null && (c.telcoType == PortfolioItemType.INTERNET || c.telcoType == PortfolioItemType.OPEN)) {
                filteredContracts.add(c)
            }
        }
        return filteredContracts
    }
}

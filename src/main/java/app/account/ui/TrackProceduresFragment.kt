/*
 * Shows a screen of procedure-tracking entries for the signed-in user, loading the account's
 * contracts first when the session has none. onCreateView inflates the binding but hands back the
 * superclass view, and bindTrackingItems later swaps the bound layout in. onResume either starts a
 * contract load and observes the result, or binds straight away. bindTrackingItems reads the
 * contracts held by AppSession and the identification held by IdentificationApiController. It
 * fills the title, reveals residential entries gated by remote-config flags, fixes separators and
 * attaches click handlers.
 */
package app.account.ui

import app.navigation.links.AppConfig
import app.config4.ProviderRegistry
import app.billing.ApiClientFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.binding2.TrackProceduresBinding
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.identification2.IdentificationApiController
import app.auth2.AuthenticationManager
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.mysosh.R
import identification.cache.IdentificationCache
import session.AppSession
import session.getContractsViewModel
import viewmodels.MainViewModel
import viewmodels.ContractsLoader

class TrackProceduresFragment : IcsProgressFragment() {

    /**
     * Fragment-scoped view model; ContractsLoader fills it and its contractsLiveData is observed
     * in onResume.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreateView, which runs before onResume, so bindTrackingItems can use it.
     */
    lateinit var viewBinding: TrackProceduresBinding

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage(505, null, "hp_compte", "compte", null, null, null, null)
        // A null contract list in the session means nothing has been loaded yet, so the screen
        // cannot be bound until a load runs.
        if (AppSession.getContractsViewModel().contracts == null) {
            ContractsLoader(viewModel).load()
            // Each emission goes to FeedbackErrorHandler built on this fragment; the observer is
            // tied to the view lifecycle, so it stops when the view is destroyed.
            viewModel.contractsLiveData.observe(viewLifecycleOwner) { FeedbackErrorHandler(this).invoke(it) }
        } else {
            bindTrackingItems()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = TrackProceduresBinding.inflate(inflater, container, false)
        // Returns the superclass view rather than viewBinding.root; the bound layout is installed
        // later through setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun bindTrackingItems() {
        setContentView(viewBinding.root)
        // The seventh argument picks one of two fixed values depending on
        // UrlResolver.useSoshTheme.
        AnalyticsTracker.trackPage(376,
                "hp_rubrique",
                "contact_et_demarches",
                "contact_et_demarches",
                null,
                null,
                if (UrlResolver.useSoshTheme) "pvtfC2m5" else "fHvtxfCa",
                null)
        // Fails hard when the authentication singleton is missing instead of showing a partial
        // screen.
        val authentManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        // When the user is not authenticated or contracts are absent, only the layout swap and
        // page tracking happen; no entry is shown and no listener is attached.
        if(authentManager.isAuthenticated()
                && AppSession.getContractsViewModel().contracts != null) {
            setContentShown(true, true)
            val contracts = AppSession.getContractsViewModel().contracts!!
            val contractItems = contracts.contractItems
            viewBinding.topBlocTitle.text =
                    getString(R.string.track_procedures_title_without_name)
            // the identification cache is created on first use
            if (IdentificationApiController.api == null) {
                val context = ProviderRegistry.getContextProvider().getContext()
                val storage = ApiClientFactory(context, AppConfig.baseUrl, true)
                val cache = IdentificationCache(context, storage)
                cache.initManagerCache()
                IdentificationApiController.api = cache
            }
            val id = IdentificationApiController.api!!.identification
            // The generic title set above stays unless a first name is present.
            id?.identity?.firstName?.let {
                viewBinding.topBlocTitle.text =
                        getString(R.string.track_procedures_title_with_name, it)
            }
            // résidentiels
            if(contractItems?.any { it.telco?.marketType == TelcoMarketType.RES } == true) {
                viewBinding.itemTitleTrack.visibility = View.VISIBLE
                viewBinding.itemTrackOrder.visibility = View.VISIBLE
                val troubleshootingVisible = 
                        RemoteConfig.getBoolean("track_procedures_track_troubleshooting_visible")
                // Without the flag the entry keeps whatever visibility the layout gives it.
                if (troubleshootingVisible) {
                    viewBinding.itemTrackTroubleshooting.visibility = View.VISIBLE
                }
                viewBinding.itemTrackOrder.showSeparator(true)
                viewBinding.itemTrackApppt.visibility = View.VISIBLE
                // Marque blanche RES
                if(!UrlResolver.useSoshTheme) {
                    viewBinding.itemTakeAppt.visibility = View.VISIBLE
                }
                else { // Marque Blanche SOSH
                    viewBinding.itemTrackApppt.setTitle(getString(R.string.track_procedures_track_appt_sc))
                    viewBinding.itemTrackApppt.setDescription(getString(R.string.track_procedures_track_appt_sc_desc))
                }
                // titulaire d'un contrat résidentiel
                // OU gestionnaire d'un contrat actif
                if(contractItems.any { (it.telco?.marketType == TelcoMarketType.RES
                                && it.role == ContractItemRole.Titulaire)
                        || (
                                it.role == ContractItemRole.Gestionnaire) && it.status == ContractItemStatus.ACTIF }) {
                    val complaintsTrackingVisible = 
                            RemoteConfig.getBoolean("track_procedures_track_complaints_visible")
                    if (complaintsTrackingVisible) {
                        viewBinding.itemTrackComplaints.visibility = View.VISIBLE
                    }
                    val complaintsCreationVisible = 
                            RemoteConfig.getBoolean("track_procedures_submit_complaints_visible")
                    if (complaintsCreationVisible) {
                        viewBinding.itemSubmitComplaint.visibility = View.VISIBLE
                    }
                }
                // Clears the separator on the last visible entry in the order Order, Appt,
                // Troubleshooting, Complaints. For example, with complaints GONE and
                // troubleshooting visible, only the troubleshooting separator is cleared.
                if (viewBinding.itemTrackComplaints.visibility == View.GONE
                        && viewBinding.itemTrackTroubleshooting.visibility == View.GONE
                        && viewBinding.itemTrackApppt.visibility == View.GONE) {
                    viewBinding.itemTrackOrder.showSeparator(false)
                } else if (viewBinding.itemTrackComplaints.visibility == View.GONE
                        && viewBinding.itemTrackTroubleshooting.visibility == View.GONE) {
                    viewBinding.itemTrackApppt.showSeparator(false)
                } else if (viewBinding.itemTrackComplaints.visibility == View.GONE) {
                    viewBinding.itemTrackTroubleshooting.showSeparator(false)
                }
            }
            // Listeners are attached whether or not each entry is visible; every handler receives
            // this fragment.
            viewBinding.itemTrackOrder.setOnClickListener(OrdersTrackingClickHandler(this)::invoke)
            viewBinding.itemTrackApppt.setOnClickListener(AppointmentsClickHandler(this)::invoke)
            viewBinding.itemTrackTroubleshooting.setOnClickListener(FollowRepairClickHandler(this)::invoke)
            viewBinding.itemTrackComplaints.setOnClickListener(FollowComplaintClickHandler(this)::invoke)
            viewBinding.itemTakeAppt.setOnClickListener(AppointmentClickHandler(this)::invoke)
            viewBinding.itemSubmitComplaint.setOnClickListener(ComplaintClickHandler(this)::invoke)
            viewBinding.itemSeeConvHistory.setOnClickListener(MessagingHistoryClickHandler(this)::invoke)
            viewBinding.itemHelpContact.setOnClickListener(HelpClickHandler(this)::invoke)
            // The mediator link sets its listener on its inner btAction view and passes an extra 0
            // to its handler.
            viewBinding.linkMediator.btAction.setOnClickListener { MediatorClickHandler(this, 0).invoke(it) }
        }
    }
}

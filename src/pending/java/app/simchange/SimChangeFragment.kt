package app.simchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.EntryStatus
import com.orange.care.equipment.model.HpSimResponse
import com.orange.care.equipment.model.SimType
import com.orange.mysosh.BuildConfig
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import app.annotation.Events
import app.binding2.GenericErrorBinding
import app.binding2.SimChangeFragmentBinding
import app.util5.ContractIds
import session.AppSession
import session.getContractsViewModel
import kotlinx.coroutines.launch

class SimChangeFragment : IcsProgressFragment() {

    val viewModel by viewModels<SimViewModel>()
    lateinit var binding: SimChangeFragmentBinding
    var hpSimResponse: HpSimResponse? = null

    override fun onPause() {
        super.onPause()
        Events.unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.contractId = ContractIds.getContractIdFromBundle(arguments)
        viewModel.usageCode = arguments?.getString("extraUsageCode")
        // The usage code is copied into the session even when it is null.
        AppSession.getContractsViewModel().selectedCid = viewModel.usageCode
        binding = SimChangeFragmentBinding.inflate(inflater, container, false)
        GenericErrorBinding.inflate(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        Events.send(this)

        // Without a usage code the error page replaces the content, no load starts and no observer
        // is attached.
        if (viewModel.usageCode == null) {
            showError(null, null)
            return
        }

        // Loads the SIM state only when both the contract and the usage code are known
        val simViewModel = viewModel
        val contractId = simViewModel.contractId
        // Both ids must be non-null before loading. The load runs in viewModelScope, so it
        // outlives this fragment's pause, and results arrive through simLiveData.
        if (contractId != null) {
            val usageCode = simViewModel.usageCode
            if (usageCode != null) {
                simViewModel.viewModelScope.launch {
                    simViewModel.loadHpSimState(contractId, usageCode)
                }
            }
        }

        // Observation is bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.simLiveData.observe(viewLifecycleOwner, simStateObserver())

    }

    private fun simStateObserver() = Observer<HpSimResponse> {
        // Only the broken item is forced visible on each emission. The other items keep their
        // layout visibility.
        binding.simChangeFragmentBrokenGListItem.isVisible = true
        binding.simChangeFragmentBrokenGListItem.setGaClicEvent("$HP_SIM_BASE_GA_EVENT:changer_le_SIM_ou_eSIM:casse", "")
        binding.simChangeFragmentConvertGListItem.setGaClicEvent("$HP_SIM_BASE_GA_EVENT:changer_le_SIM_ou_eSIM:convertir_SIM_physique_en_eSIM", "")
        binding.simChangeFragmentActivateSimGListItem.setGaClicEvent("ab-mon-equipements:detail:equipement:changer-le-sim:enregistrer-sim-physique", getString(R.string.equipment_fragment_title))
        binding.simChangeFragmentWatchGListItem.setGaClicEvent("ab-mon-equipements:detail:equipement:changer-le-sim:active-esim-montre-activer-dans-watch-application", getString(R.string.equipment_fragment_title))
        binding.simChangeFragmentLostGListItem.setGaClicEvent("$HP_SIM_BASE_GA_EVENT:changer_le_SIM_ou_eSIM:carte_perdue_demande_renouvellement_sim")
        binding.simChangeFragmentActivateSimIasGListItem.setGaClicEvent("ab-mon-equipements:changer-le-sim:activer-mon-esim-ia", getString(R.string.hpsim_sim_change))
        binding.simChangeFragmentTransferWatchGListItem.setGaClicEvent("$HP_SIM_BASE_GA_EVENT:changer_le_SIM_ou_eSIM:transferer_votre_esim_montre_transferer_sur_une_autre_montre_watch_application", getString(R.string.equipment_fragment_title))
        binding.simChangeFragmentIncompatibleGListItem.setGaClicEvent("$HP_SIM_BASE_GA_EVENT:changer_le_SIM_ou_eSIM:certaines_applications_ne_sont_pas_compatibles", "")

        configureSimViews(it)
    }


    private fun configureSimViews(hpsimResponse: HpSimResponse) {
        applyEntryStatus(binding.simChangeFragmentBrokenGListItem, hpsimResponse.brokenEntry.status)
        applyEntryStatus(binding.simChangeFragmentConvertGListItem, hpsimResponse.convertEntry.status)
        applyEntryStatus(binding.simChangeFragmentActivateSimGListItem, hpsimResponse.activateSimEntry.status)
        applyEntryStatus(binding.simChangeFragmentWatchGListItem, hpsimResponse.watchEntry.status)
        applyEntryStatus(binding.simChangeFragmentLostGListItem, hpsimResponse.lostEntry.status)
        applyEntryStatus(binding.simChangeFragmentActivateSimIasGListItem, hpsimResponse.activateSimIasEntry.status)
        applyEntryStatus(binding.simChangeFragmentTransferWatchGListItem, hpsimResponse.transferWatchEntry.status)
        applyEntryStatus(binding.simChangeFragmentIncompatibleGListItem, hpsimResponse.incompatibleEntry.status)
        if (hpsimResponse.reactivateSimPush.status) {
            binding.simChangeFragmentReactivateSimPush.messageView.text = hpsimResponse.reactivateSimPush.message
            binding.simChangeFragmentReactivateSimPush.isVisible = true
        }
        // The block runs when either flag is set, but visibility follows only
        // sharePushOption.status, so showShareSimPush alone updates the title without showing the
        // view. The title is read from viewModel.hpsimResponse, not from the argument, and is null
        // when that is unset.
        if (hpsimResponse.sharePushOption.status || hpsimResponse.showShareSimPush) {
            binding.simChangeFragmentSharePushOption.title = viewModel.hpsimResponse?.sharePushOption?.message
            binding.simChangeFragmentSharePushOption.isVisible = hpsimResponse.sharePushOption.status
        }

        binding.simChangeFragmentBrokenGListItem.setOnClickListener {
            // A null response or any non-eSIM type takes the standard SIM link. usageCodeIsModem
            // counts as true only when it is exactly true, so null picks the non-modem text.
            if (viewModel.hpsimResponse?.simType == SimType.eSim) openRenewalLink(SimType.eSim, externalLink(BuildConfig.SIM_BROKEN_ESIM_URL), getString(R.string.sim_broken_esim_title),
                if (viewModel.hpsimResponse?.usageCodeIsModem == true) getString(R.string.sim_broken_esim_description_modem) else getString(R.string.sim_broken_esim_description)) else openRenewalLink(SimType.standard, externalLink(BuildConfig.SIM_BROKEN_URL), getString(R.string.sim_broken_title),
                if (viewModel.hpsimResponse?.usageCodeIsModem == true) getString(R.string.sim_broken_description_modem) else getString(R.string.sim_broken_description))
        }
        // This and the other click handlers cast the host to EquipmentEditActivity and throw if
        // the fragment is hosted elsewhere. A null simType does nothing.
        binding.simChangeFragmentConvertGListItem.setOnClickListener { when (viewModel.hpsimResponse?.simType) { SimType.eSim -> (requireActivity() as EquipmentEditActivity).goTo(SimFragment.newSimFragment(SimFragmentUsage.SIM_ESIM, null, ""), true)
            SimType.standard -> (requireActivity() as EquipmentEditActivity).goTo(SimFragment.newSimFragment(SimFragmentUsage.SIM_ESIM, null, ""), true)
            else -> {} } }
        binding.simChangeFragmentActivateSimGListItem.setOnClickListener { (requireActivity() as EquipmentEditActivity).goTo(SimActivatedFragment.newSimActivateFragment(), true) }
        binding.simChangeFragmentWatchGListItem.setOnClickListener { openRenewalLink(null, externalLink(BuildConfig.ESIM_CHANGE_WATCH_LINK), getString(R.string.sim_activate_watch_title),
            getString(R.string.sim_activate_watch_description)) }
        binding.simChangeFragmentLostGListItem.setOnClickListener { if (viewModel.hpsimResponse?.simType == SimType.eSim) openRenewalLink(SimType.eSim, externalLink(BuildConfig.SIM_LOST_ESIM_URL), getString(R.string.sim_lost_esim_title),
           if (viewModel.hpsimResponse?.usageCodeIsModem == true) getString(R.string.sim_lost_esim_description_modem) else getString(R.string.sim_lost_esim_description)) else openRenewalLink(SimType.standard, externalLink(BuildConfig.SIM_LOST_URL), getString(R.string.sim_lost_title),
            if (viewModel.hpsimResponse?.usageCodeIsModem == true) getString(R.string.sim_lost_description_modem) else getString(R.string.sim_lost_description)) }
        // Non-eSIM types get the error page instead of a link.
        binding.simChangeFragmentActivateSimIasGListItem.setOnClickListener { if (viewModel.hpsimResponse?.simType == SimType.eSim) openRenewalLink(null, externalLink(BuildConfig.ESIM_CHANGE_SIM_LINK), getString(R.string.sim_activate_esim_title),
            getString(R.string.sim_activate_esim_description)) else showError(getString(R.string.sim_activate_sim_ias_title), getString(R.string.sim_activate_sim_description)) }
        binding.simChangeFragmentTransferWatchGListItem.setOnClickListener { openRenewalLink(null, externalLink(BuildConfig.ESIM_CHANGE_WATCH_LINK), getString(R.string.sim_transfer_watch_title),
            getString(R.string.sim_transfer_watch_description)) }
        binding.simChangeFragmentIncompatibleGListItem.setOnClickListener { showError(getString(R.string.sim_change_incompatible_title), getString(R.string.sim_change_incompatible_summary)) }
    }

    /**
     * The url may be null when the build field is unset. openExternal sends the link outside the
     * app.
     */
    private fun externalLink(url: String?) = BasicLink().apply {
        uri = url
        openExternal = true
    }

    fun openRenewalLink(
        type: SimType?,
        link: BasicLink,
        titleToShow: String?,
        errorToShow: String?
    ) {
        // errorToShow fills both error slots. Only SimType.eSim gets the eSIM tag; null and
        // standard get the SIM tag.
        LinkOpener(link).open(
            requireContext(),
            titleToShow,
            errorToShow,
            errorToShow,
            if(type == SimType.eSim) "renouvellement_carte_esim" else "renouvellement_carte_sim",
            null, null, viewModel.contractId
        )
    }

    fun showError(errorTitle: String?, errorMessage: String?) {
        // This swaps the fragment content for the generic error layout, which must contain
        // fragment_generic_error_fv_feeback for the lookup below to succeed.
        setContentView(R.layout.fragment_generic_error)
        requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).run {
            setTitleOrGenericMessage(errorTitle)
            setDescriptionOrGenericMessage(errorMessage)
            // The default button returns to the equipment screen, so the error page is never a
            // dead end.
            btDefault.apply {
                text = getString(R.string.sim_activate_back_to_equipment)
                isVisible = true
                setOnClickListener {
                    (requireActivity() as EquipmentEditActivity).launchEquipmentFragment(FRAGMENT_BOP_TAG, CONTRACT_ID_EXTRA, null)
                }
            }
        }
        setContentShown(true, true)
    }

    private fun applyEntryStatus(item: Ob1ListItem, status: EntryStatus) {
        // This only ever disables. Nothing here sets isEnabled back to true, so an item disabled
        // by one emission stays disabled for later ones on the same view.
        if (status == EntryStatus.disabled) {
            item.isEnabled = false
        }
    }
}

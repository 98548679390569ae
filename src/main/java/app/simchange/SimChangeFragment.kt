/*
 * Shows a SIM change screen for one contract. onCreateView copies the contract id and usage code
 * from the fragment arguments into the SimViewModel and stores the usage code as the session's
 * selected id. onResume starts a fetch only when both ids are known, then passes each simLiveData
 * value to a SimStateHandler. When the usage code is missing, the content is replaced by a generic
 * error layout whose button closes the activity.
 */
package app.simchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.EntryStatus
import com.orange.care.equipment.model.HpSimResponse
import com.orange.care.equipment.model.SimType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import app.annotation.Events
import app.binding2.GenericErrorBinding
import app.binding2.SimChangeFragmentBinding
import app.util5.ContractIds
import session.AppSession
import session.getContractsViewModel

class SimChangeFragment : IcsProgressFragment() {

    /**
     * viewModels scopes the SimViewModel to this fragment, so the ids set in onCreateView are
     * still there when onResume reads them.
     */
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
        // The session's selectedCid gets the usage code, not the contract id; it becomes null when
        // the "extraUsageCode" argument is absent.
        AppSession.getContractsViewModel().selectedCid = viewModel.usageCode
        binding = SimChangeFragmentBinding.inflate(inflater, container, false)
        GenericErrorBinding.inflate(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        Events.postSafely(this)

        // With no usage code, the error screen is shown and the method returns before any fetch
        // starts or any observer is attached.
        if (viewModel.usageCode == null) {
            showError(null, null)
            return
        }

        // Loads the SIM state only when both the contract and the usage code are known
        val simViewModel = viewModel
        val contractId = simViewModel.contractId
        // Both ids must be non-null before loading. The fetch replaces simLiveData, so the
        // observer is attached after it.
        if (contractId != null) {
            val usageCode = simViewModel.usageCode
            if (usageCode != null) {
                SimResponseFetcher(simViewModel, contractId, usageCode).fetch()
            }
        }

        val simStateHandler = SimStateHandler(this, 0)
        // The observer is bound to viewLifecycleOwner, so SIM state updates stop reaching the
        // handler once the view is destroyed.
        viewModel.simLiveData.observe(viewLifecycleOwner) { simStateHandler(it) }

    }

    fun openRenewalLink(
        type: SimType?,
        link: BasicLink,
        titleToShow: String?,
        errorToShow: String?
    ) {
        // errorToShow fills two parameters. The tag is chosen by type: eSim gives
        // "renouvellement_carte_esim", while any other type, including null, gives
        // "renouvellement_carte_sim".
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
        // The generic error layout replaces whatever content was set before; null title and
        // message are passed through as they are.
        setContentView(R.layout.fragment_generic_error)
        requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).run {
            setTitleOrGenericMessage(errorTitle)
            setDescriptionOrGenericMessage(errorMessage)
            btDefault.apply {
                text = getString(R.string.sim_activate_back_to_equipment)
                isVisible = true
                setOnClickListener {
                    // The button finishes the whole activity, not only this fragment.
                    requireActivity().finish()
                }
            }
        }
        setContentShown(true, true)
    }

    companion object {
        @JvmStatic
        fun applyEntryStatus(item: Ob1ListItem, status: EntryStatus?) {
            // Only a disabled status changes the item. A null or other status never re-enables it,
            // so an item disabled earlier stays disabled.
            if (status == EntryStatus.disabled) {
                item.isEnabled = false
            }
        }
    }
}

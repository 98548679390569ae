/*
 * Shows the detail of one transaction. onCreateView inflates the layout, checks that each needed
 * child view exists, wraps them in a CraDetailBinding and copies the transaction id, equipment
 * type and contract id out of the fragment arguments into fields. onResume then selects the
 * contract on the view model, launches TransactionDetailLoader in the view model's scope and
 * observes transactionDetail through a ViewStateCallback. onCreateView must run before onResume,
 * because onResume force-unwraps the fields it fills.
 */
package app.cra.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.ViewStateCallback
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1BulletedListItem
import com.orange.ob1.ui.Ob1LinkButton
import consumption.ConsumptionViewModel
import consumption.TransactionDetailLoader
import app.util5.ContractIds
import databinding.CraDetailBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
class CraDetailFragment : IcsProgressFragment() {
    lateinit var viewBinding: CraDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().setTitle(R.string.cra_detail_title)
        val rootView = inflater.inflate(R.layout.useractivity_cra_detail_fragment, container, false)

        // Looks up a required child view, failing with the missing view's resource name
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each cast throws ClassCastException if the view with that id has a different type in the
        // layout.
        val annuaireLabel = requireChild(R.id.annuaire_label) as TextView
        val contactButton = requireChild(R.id.contact_btn) as TextView
        val contactText = requireChild(R.id.contact_text) as TextView
        // The result is discarded; the call only checks that the view exists, throwing before the
        // binding is built if it does not.
        requireChild(R.id.cra_layout) as LinearLayout
        val merchantName = requireChild(R.id.cra_merchant_name) as TextView
        val offerName = requireChild(R.id.cra_offre_name) as TextView
        val price = requireChild(R.id.cra_price) as TextView
        val reference = requireChild(R.id.cra_reference) as TextView
        requireChild(R.id.cra_reference_label) as TextView
        val transactionDate = requireChild(R.id.cra_transaction_date) as TextView
        val transactionTypeLabel = requireChild(R.id.cra_transaction_type) as TextView
        val underPicto = requireChild(R.id.cra_under_picto) as ImageView
        val annuaireBloc = requireChild(R.id.merchant_annuaire_bloc) as RelativeLayout
        val contactBloc = requireChild(R.id.merchant_contact_bloc) as LinearLayout
        val subscribeBloc = requireChild(R.id.merchant_subscribe_bloc) as LinearLayout
        val subscribeButton = requireChild(R.id.subscribe_btn) as Ob1LinkButton
        val subscribeLabel = requireChild(R.id.subscribe_label) as TextView
        val supportUrlBloc = requireChild(R.id.support_url_bloc) as Ob1BulletedListItem
        val telBloc = requireChild(R.id.tel_bloc) as Ob1BulletedListItem
        val usageControlLink = requireChild(R.id.usageControl_link) as TextView
        // The layout root must be a ScrollView, or this cast throws.
        viewBinding = CraDetailBinding(
            rootView as ScrollView, annuaireLabel, contactButton, contactText, merchantName, offerName, price,
            reference, transactionDate, transactionTypeLabel, underPicto, annuaireBloc, contactBloc, subscribeBloc,
            subscribeButton, subscribeLabel, supportUrlBloc, telBloc, usageControlLink
        )
        // Without arguments all three fields stay null, and onResume then fails at its non-null
        // assertions.
        arguments?.run {
            transactionId = getString("idTransaction", null)
            equipmentType = getString("equipmentType", null)
            transactionType = ContractIds.getContractIdFromBundle(this)
        }
        // The returned view comes from the superclass, while rootView stays reachable through
        // viewBinding.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    var transactionId: String? = null
    var equipmentType: String? = null
    var transactionType: String? = null

    /**
     * The view model is scoped to this fragment, so selectedId and transactionDetail persist
     * across onResume calls.
     */
    val viewModel by viewModels<ConsumptionViewModel>()

    override fun onResume() {
        super.onResume()
        // requireArguments throws if the fragment has no arguments. A null contract id leaves the
        // previous selectedId unchanged rather than clearing it.
        val contractId = ContractIds.getContractIdFromBundle(requireArguments())
        if (contractId != null) {
            viewModel.selectedId = contractId
        }
        // Loads the transaction detail for the selected contract, if any
        val detailViewModel = viewModel
        // Throws NullPointerException when the "idTransaction" or "equipmentType" argument was
        // missing.
        val idTransaction = transactionId!!
        val type = equipmentType!!
        val selectedId = detailViewModel.selectedId
        // The load replaces the LiveData, so the previous observer is removed from the old one first.
        viewModel.transactionDetail.removeObservers(viewLifecycleOwner)
        // With no selected contract nothing is loaded, but the observer below is still attached to
        // the current transactionDetail.
        if (selectedId != null) {
            detailViewModel.viewModelScope.launch {
                TransactionDetailLoader(detailViewModel, selectedId, idTransaction, type).load()
            }
        }
        // Attached after the launch so it follows the LiveData that the loader sets.
        viewModel.transactionDetail.observe(viewLifecycleOwner, ViewStateCallback(this, 2))
    }

    /**
     * Maps a transaction type string to a resource key. For example, "REFUND" gives
     * "detail_remboursement_wha". Null and any unknown type fall to the else branch, which gives
     * the same key as "SUBPURCHASE".
     */
    companion object {
        // Detail resource key for a transaction type
        fun detailResourceFor(transactionType: String?): String = when (transactionType) {
            "PURCHASE" -> "detail_achat_wha"
            "REFUND" -> "detail_remboursement_wha"
            "SUBPURCHASE" -> "detail_abonnement_wha"
            else -> "detail_abonnement_wha"
        }
    }
}

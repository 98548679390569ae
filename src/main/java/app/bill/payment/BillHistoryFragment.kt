/*
 * Shows the bill history of one contract as a list, or a no-data text when it has no bills.
 * onCreateView takes the contract id from the arguments for the view model, and onActivityCreated
 * hides the content. onResume shows the session's cached bills for that contract; when none are
 * cached, it clears that cache, starts a load and observes the view model's live data. showBills
 * rebinds the views when needed, creates the adapter once and afterwards only swaps its data.
 */
package app.bill.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bills.BillViewModel
import app.o2.actions.FunctionObserver
import session.AppSession
import session.billsRepository
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import bill.history.ui.BillListAdapter
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R

class BillHistoryFragment : IcsProgressFragment() {

    /**
     * Empty until onCreateView runs, and stays empty when the arguments carry no contract id; it
     * keys every session repository lookup in this fragment.
     */
    private var _contractId: String = ""

    private lateinit var recyclerView: RecyclerView
    private var noDataView: TextView? = null
    private lateinit var adapter: BillListAdapter

    private val viewModel: BillViewModel by viewModels()

    fun showBills(billsAndPayment: BillsAndPayment?) {
        // Views are bound on the first call and again whenever the fragment's view is recreated.
        // requireView() throws unless the fragment's view already exists.
        if (!::recyclerView.isInitialized ||
                requireView().findViewById<RecyclerView>(R.id.bill_list_fragment_rv) !== recyclerView)
            initViews()

        if (billsAndPayment != null) {
            // set the global old bills object in the bills object
            billsAndPayment.oldBills = AppSession.billsRepository(_contractId).oldBills
            // The adapter is built once; later calls swap its data through setPayment and attach it
            // to a rebound list.
            if (!::adapter.isInitialized) {
                adapter = BillListAdapter(
                        this,
                    requireContext(),
                    billsAndPayment,
                    _contractId,
                    recyclerView)
                // Stable ids have to be set before the adapter is attached to the list, which is
                // why this comes before the assignment below.
                adapter.setHasStableIds(true)
                recyclerView.adapter = adapter
            } else {
                adapter.setPayment(billsAndPayment)
                // After initViews binds a new RecyclerView, the existing adapter is not attached
                // to it yet, so it is attached here.
                if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
            }
            adapter.notifyDataSetChanged()
        }

        // A null argument also reaches this point: the adapter keeps its old data, but the no-data
        // text is still shown. For example, null or an empty billList gives VISIBLE, and a list of
        // three bills gives GONE.
        val billList = billsAndPayment?.billsHistory?.billList
        if (billList.isNullOrEmpty()) {
            noDataView?.visibility = View.VISIBLE
        } else {
            noDataView?.visibility = View.GONE
        }
        // Reveals the content hidden in onActivityCreated, on both the data path and the no-data
        // path.
        setContentShown(true, true)
    }

    fun initViews() {
        setContentView(R.layout.bill_list_fragment)
        // Must follow setContentView so both ids are found in the fragment's view; rebinding
        // replaces the field that showBills compares against.
        recyclerView = requireView().findViewById(R.id.bill_list_fragment_rv)
        noDataView = requireView().findViewById(R.id.bill_list_fragment_tv_no_data)
        // setup layout manager
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setContentShown(false, true)
        requireActivity().supportInvalidateOptionsMenu()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        _contractId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        viewModel.billingAccountId = _contractId

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (activity != null) {
            AnalyticsTracker.trackPage(312, "selecteur_facture", "historique_facture", "factures", null, _contractId, if (UrlResolver.useSoshTheme) "XMUrYBQo" else "B5eh8E3r", null)
            requireActivity().setTitle(R.string.bill_histo_title)
        }

        val session = AppSession
        // no cached bills for this contract: reset the session and load them
        if (session.billsRepository(_contractId).billsAndPayment == null) {
            session.billsRepository(_contractId).billsAndPayment = null
            session.billsRepository(_contractId).oldBills = null
            // Loads with a null argument; the result comes through the live data observed next,
            // which is tied to the view's lifecycle.
            viewModel.loadBillsAndPayment(null)
            viewModel.billsAndPaymentLiveData.observe(viewLifecycleOwner,
                    FunctionObserver(BillsObserver(this, 0)))
            return
        }
        showBills(session.billsRepository(_contractId).billsAndPayment)
    }
}

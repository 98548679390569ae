package app.bill.history

import app.util5.ClickBinder
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.bills.OldBillsLoader
import kotlinx.coroutines.launch
import session.AppSession
import session.billsRepository
import app.bills.BillViewModel
import app.util5.bind
import bill.history.ui.BillListAdapter
import com.orange.mysosh.R

class OldBillLoadingHolder(cid: String, billListRecyclerAdapter: BillListAdapter, v: View, activity: FragmentActivity) :
    BillListViewHolder(billListRecyclerAdapter, v) {

    private lateinit var selectedItem: String
    private val billButton: Button?
    private val loadingBar: ProgressBar?
    private val customerId: String = cid
    private val activity: FragmentActivity = activity
    private val viewModel: BillViewModel
    private var oldBillObserver: Observer<Any?>? = null

    init {
        billButton = v.findViewById(R.id.bill_list_fragment_old_bill_bt_item)
        loadingBar = v.findViewById(R.id.bill_list_fragment_old_bill_pb_loading)
        viewModel = ViewModelProvider(activity)[BillViewModel::class.java]

    }

    override fun bind(position: Int) {
        // Reset to button shown, spinner hidden on every bind, because a recycled holder may still
        // be in the loading state.
        loadingBar?.visibility = View.GONE
        billButton?.visibility = View.VISIBLE
        // The item at this position must be a String or the cast throws.
        selectedItem = adapter.items[position] as String
        ClickBinder.bind(billButton) {
            // Show the loading state until the view model delivers a result
            loadingBar?.visibility = View.VISIBLE
            it.visibility = View.GONE
            val onOldBillLoaded: (Any?) -> Unit = {
                loadingBar?.visibility = View.GONE
                billButton?.visibility = View.VISIBLE
                // the list takes the contract's bills as the load left them: with their old bills (or their absence)
                if (it !is ApiResult2.Loading) AppSession.billsRepository(customerId).billsAndPayment?.let { bills -> adapter.payment = bills; adapter.rebuildItems() }
            }
            // the old bills of this row's link, for the contract of the list
            viewModel.billingAccountId = customerId
            // The load swaps in a new oldBillsLiveData, so this holder's previous observer is
            // removed from the current one first.
            oldBillObserver?.let { previous -> viewModel.oldBillsLiveData.removeObserver(previous) }
            viewModel.viewModelScope.launch { OldBillsLoader(viewModel, selectedItem).load() }
            // A new observer tied to the activity's lifecycle replaces this holder's previous one on
            // each click; any value it receives, even null, ends the loading state.
            val observer = Observer<Any?>(onOldBillLoaded)
            oldBillObserver = observer
            viewModel.oldBillsLiveData.observe(activity, observer)

        }
    }

}

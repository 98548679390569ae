/*
 * Flattens a BillsAndPayment into one mixed list of rows for a RecyclerView. The rows are bills, a
 * String link that stands for the pending old-bills row, old bills, an older-history section, and
 * marker objects for the button, header, empty and error rows. setPayment, also run from init,
 * rebuilds that list. getItemViewType maps each element's class to a row type, and
 * onCreateViewHolder inflates a matching holder that binds by position.
 */
package bill.history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bill.history.BillHistoItemViewHolder
import app.bill.history.BillListViewHolder
import app.bill.history.EmptyBillsHolder
import billholders.OldBillErrorHolder
import app.bill.history.OldBillLabelHolder
import app.bill.history.OldBillLoadingHolder
import app.bill.history.OldBillViewHolder
import app.bill.history.OldBillsTitleHolder
import app.bill.payment.BillHistoryFragment
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.mysosh.R
import java.io.Serializable

/**
 * The fragment supplies the activity passed to most holders, and contractId goes to every holder
 * except the error one.
 */
class BillListAdapter(
    val fragment: BillHistoryFragment,
    val context: Context,
    payment: BillsAndPayment?,
    val contractId: String,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; an element's class, not its position, decides its view type, so any
     * new element class needs a branch in getItemViewType.
     */
    val items = ArrayList<Any>()
    @JvmField
    var payment: BillsAndPayment? = null

    /**
     * The payment property is still null here because initializers run in declaration order, so
     * setPayment always rebuilds once during construction.
     */
    init {
        setPayment(payment)
    }

    fun rebuildItems() {
        items.clear()
        payment?.billsHistory?.let {
            it.billList.forEach { bill -> items.add(bill) }
            it.oldBillsHref?.let { href -> items.add(href) }
        }
        // Once old bills arrive, the current last row, normally the oldBillsHref link added above,
        // is removed and replaced by the title button and the old bills; the button is added only
        // when the list is non-null.
        payment?.oldBills?.let {
            items.removeAt(items.lastIndex)
            if (it.oldBills != null) {
                items.add(OldBillsButton())
            }
            it.oldBills?.forEach { bill -> items.add(bill) }
        }
        payment?.oldHistory?.let {
            items.add(OldHistoryHeader())
            it.billList.forEach { bill -> items.add(bill) }
        }
        if (payment?.oldBillEmpty == true) {
            items.removeAt(items.lastIndex)
            items.add(EmptyOldBills())
        }
        // Empty and error flags each swap the current last row for their marker; with both set,
        // the error marker replaces the empty marker, so only the error row shows.
        if (payment?.oldBillError == true) {
            items.removeAt(items.lastIndex)
            items.add(OldBillsError())
        }
        items.size
        // The whole list is rebuilt, so a full refresh is signalled rather than item-level
        // changes.
        notifyDataSetChanged()
    }

    fun setPayment(payment: BillsAndPayment?) {
        // A rebuild is skipped only when a non-null payment equal to the current one is set again;
        // null or a different payment always rebuilds.
        if (this.payment != null && this.payment == payment) return
        this.payment = payment
        rebuildItems()
    }

    override fun getItemCount() = items.size

    /**
     * Marker classes don't override hashCode, so their ids change whenever a rebuild creates new
     * instances.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Example: a String element yields TYPE_OLD_BILLS_LOADING; an unrecognized class yields 99,
     * which onCreateViewHolder handles with its bill-item fallback.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val it = items[position]) {
            is BillHistoItem -> TYPE_BILL_HISTO
            is String -> TYPE_OLD_BILLS_LOADING
            is OldBill -> TYPE_OLD_BILL
            is OldBillsButton -> TYPE_OLD_BILLS_BUTTON
            is OldHistoryHeader -> TYPE_OLD_HISTORY_HEADER
            is EmptyOldBills -> TYPE_EMPTY_OLD_BILLS
            is OldBillsError -> TYPE_OLD_BILL_ERROR
            else -> 99
        }
    }

    /**
     * Every holder built below must implement BillListViewHolder for this cast; only the position
     * is passed, and holders receive this adapter in their constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BillListViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BILL_HISTO -> BillHistoItemViewHolder(contractId, this, LayoutInflater.from(parent.context).inflate(
                R.layout.segmented_list_text_bill_icon_item, parent, false), fragment.requireActivity())
            TYPE_OLD_BILL -> OldBillViewHolder(contractId, this, LayoutInflater.from(parent.context).inflate(
                R.layout.segmented_list_text_bill_icon_item, parent, false), fragment.requireActivity())
            TYPE_OLD_BILLS_BUTTON -> OldBillsTitleHolder(contractId, this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_list_text_subtext_item, parent, false), fragment.requireActivity())
            TYPE_OLD_BILLS_LOADING -> OldBillLoadingHolder(contractId, this, LayoutInflater.from(parent.context).inflate(R.layout.bill_list_fragment_old_bill_button_item, parent, false), fragment.requireActivity())
            TYPE_OLD_HISTORY_HEADER -> OldBillLabelHolder(contractId, this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_subtitlebar_big, parent, false), fragment.requireActivity())
            TYPE_OLD_BILL_ERROR -> OldBillErrorHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.bill_list_fragment_old_bill_error_item, parent, false))
            TYPE_EMPTY_OLD_BILLS -> EmptyBillsHolder(contractId, this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_list_text_obodybig_item, parent, false), fragment.requireActivity())
            else -> BillHistoItemViewHolder(contractId, this, LayoutInflater.from(parent.context).inflate(
                R.layout.segmented_list_text_bill_icon_item, parent, false), fragment.requireActivity())
        }
    }

    /**
     * Data-less markers placed in items so that getItemViewType can select the button, header,
     * empty and error rows.
     */
    class OldBillsButton : Serializable
    class OldHistoryHeader : Serializable
    class EmptyOldBills : Serializable
    class OldBillsError : Serializable

    /**
     * Values only need to be distinct and differ from the fallback 99.
     */
    companion object {
        const val TYPE_BILL_HISTO = 1
        const val TYPE_OLD_BILLS_LOADING = 2
        const val TYPE_OLD_BILL = 3
        const val TYPE_OLD_BILLS_BUTTON = 4
        const val TYPE_OLD_HISTORY_HEADER = 7
        const val TYPE_EMPTY_OLD_BILLS = 6
        const val TYPE_OLD_BILL_ERROR = 5
    }
}

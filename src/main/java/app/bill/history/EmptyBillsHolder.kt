/*
 * Shows the empty-state row: each bind sets the tv_left text, if that view exists, to the empty
 * old-bills title. The row position is never used.
 */
package app.bill.history

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bill.history.ui.BillListAdapter
import com.orange.mysosh.R

class EmptyBillsHolder(cid: String, billListRecyclerAdapter: BillListAdapter, v: View, activity: FragmentActivity) :
    BillListViewHolder(billListRecyclerAdapter, v) {
    private val emptyTitleView: TextView? = v.findViewById(R.id.tv_left)

    override fun bind(position: Int) {
        emptyTitleView?.text = adapter.context.getString(R.string.bill_old_bills_empty_title)
    }

}

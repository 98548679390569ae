/*
 * Fills the old-bills header row. On each bind, the title and subtitle views, where present, get
 * fixed strings from the adapter's context, whatever the position.
 */
package app.bill.history

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bill.history.ui.BillListAdapter
import com.orange.mysosh.R

class OldBillsTitleHolder(cid: String, billListRecyclerAdapter: BillListAdapter, v: View, activity: FragmentActivity) :
    BillListViewHolder(billListRecyclerAdapter, v) {
    private val titleView: TextView? = v.findViewById(R.id.title)
    private val subtitleView: TextView? = v.findViewById(R.id.subtitle)

    override fun bind(position: Int) {
        titleView?.text = adapter.context.getString(R.string.bill_old_bills_title)
        subtitleView?.text = adapter.context.getString(R.string.bill_old_bills_subtitle)
    }

}

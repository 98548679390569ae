/*
 * Shows the old-bills section label row. The whole row view is cast to Ob1SubtitleBarBigTextView,
 * so inflating any other view type here throws when the holder is built.
 */
package app.bill.history

import android.view.View
import androidx.fragment.app.FragmentActivity
import bill.history.ui.BillListAdapter
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class OldBillLabelHolder(cid: String, billListRecyclerAdapter: BillListAdapter, v: View, activity: FragmentActivity) :
    BillListViewHolder(billListRecyclerAdapter, v) {
    private val labelView: Ob1SubtitleBarBigTextView? = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        labelView?.setLabel(R.string.bill_histo_old_bill_label)
    }
}

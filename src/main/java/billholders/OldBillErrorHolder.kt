package billholders

import android.view.View
import app.bill.history.BillListViewHolder
import bill.history.ui.BillListAdapter

/**
 * Row of the bill history shown when the old bills could not be loaded; its layout carries the
 * message, so there is nothing to bind per position.
 */
class OldBillErrorHolder(adapter: BillListAdapter, v: View) : BillListViewHolder(adapter, v) {
    override fun bind(position: Int) {
    }
}

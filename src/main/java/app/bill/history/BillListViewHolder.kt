/*
 * Base row holder for the bill list that keeps the adapter and makes subclasses bind by position.
 */
package app.bill.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bill.history.ui.BillListAdapter

abstract class BillListViewHolder(val adapter: BillListAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int)
}

/*
 * Base holder for the confidentiality list: it keeps the adapter so subclasses can read
 * adapter.items, and each subclass must bind by position.
 */
package account.confidentiality

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.confidentiality.ConfidentialityAdapter

abstract class AccountConfidentialityViewHolder (accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, itemView: View): RecyclerView.ViewHolder(itemView) {
  val adapter = accountConfidentialityRecyclerAdapter

  abstract fun bind(position: Int)
}

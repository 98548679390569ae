/*
 * Holder for rows that need no data: bind does nothing, so the view stays as it was inflated.
 */
package account.confidentiality

import android.content.Context
import android.view.View
import app.account.confidentiality.ConfidentialityAdapter

class EmptyViewHolder(accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, v: View, context: Context): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

  override fun bind(position: Int) {
  }
}

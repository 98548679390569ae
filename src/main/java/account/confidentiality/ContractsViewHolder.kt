/*
 * Shows or hides the two contract messages on a row whose adapter item is
 * ConfidentialityContractsInformation.
 */
package account.confidentiality

import android.view.View
import app.account.confidentiality.ConfidentialityAdapter
import com.orange.care.account.model.ConfidentialityContractsInformation
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView

class ContractsViewHolder(accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, v: View): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

  private val infoHolderView: Ob1MessageView = v.findViewById(R.id.account_confidentiality_message_holder_pro_omv_info_holder)
  private val proView: Ob1MessageView = v.findViewById(R.id.account_confidentiality_message_holder_pro_omv_info_pro)

  override fun bind(position: Int) {
    // The cast throws if the adapter puts another item type at this position, so the view type
    // chosen for this holder must match the item.
    val information = adapter.items[position] as ConfidentialityContractsInformation

    // Only an explicit true shows the message; any other value hides it with GONE, which also
    // removes its space from the layout.
    proView.visibility = when (information.availableProContract) {
      true -> View.VISIBLE
      else -> View.GONE
    }
    infoHolderView.visibility = when (information.availableAdministratorContract) {
      true -> View.VISIBLE
      else -> View.GONE
    }

  }
}

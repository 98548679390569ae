package payment.view

import android.view.View
import com.orange.care.portfolio.model.ContractItem

/**
 * Modify button of a ContractItemView: hands the item's contract id to the listener paired with
 * the button's title. An item without a contract id does nothing.
 */
class ModifyClickListener(
    private val item: ContractItem?,
    private val processOtherButton: Pair<String, ContractItemView.Listener>
) : (View) -> Unit {
    override fun invoke(view: View) {
        item?.cid?.let { processOtherButton.second.onItemSelected(it) }
    }
}

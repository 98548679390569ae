/*
 * Opens an order status item's link when tapped, passing the fixed "bloc_suivi_commande" and
 * "suivre_votre_commande" values with the item name and the adapter's contract id; a null link
 * does nothing.
 */
package equipment.detail.item

import android.view.View
import app.list.OrderStatusItem
import com.orange.care.core.ui.link.LinkOpener

class OrderStatusClickListener(
        private val item: OrderStatusItem,
        private val holder: OrderStatusViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(holder.adapter) {
            item.link?.let {
                LinkOpener(it).open(fragment.requireContext(), "bloc_suivi_commande", "suivre_votre_commande", "suivre_votre_commande", item.itemName, contractId = contractId)
            }
        }
    }
}

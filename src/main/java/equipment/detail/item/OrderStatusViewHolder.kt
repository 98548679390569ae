/*
 * Binds an order status item into a relational push view, showing its title, order id and status
 * label, and attaches an OrderStatusClickListener.
 */
package equipment.detail.item

import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.OrderStatusItem
import app.util5.ClickBinder
import com.orange.ob1.ui.Ob1RelationalPush

class OrderStatusViewHolder(
        adapter: EquipmentDisplayRecyclerAdapter,
        view: View
) : EquipmentViewHolder(adapter, view) {

    val pushView = view as Ob1RelationalPush

    override fun bind(position: Int) {
        val item = adapter.items[position] as OrderStatusItem
        pushView.run {
            val title = item.title
            val txtRec = item.orderId
            val etatCommande = item.statusLabel
            setTitleAndLabels(title, txtRec, etatCommande, null)
            (getChildAt(0) as? View)?.run {
                ClickBinder.bindClick(this, OrderStatusClickListener(item, this@OrderStatusViewHolder))
            }
        }
    }
}

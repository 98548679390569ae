/*
 * Binds a MessageViewItem into an Ob1MessageView and wires its action button to LinkClickHandler.
 */
package equipment.detail.item

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.MessageViewItem
import app.util5.bind
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView

class EquipmentMessageViewHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View): EquipmentViewHolder(adapter, v) {

    val messageView: Ob1MessageView = itemView as Ob1MessageView

    val actionButton: Button = itemView.findViewById(R.id.ob1_message_view_bt_action)

    private val title: TextView = itemView.findViewById(R.id.ob1_message_view_tv_title)

    private val label: TextView = itemView.findViewById(R.id.ob1_message_view_tv_label)

    override fun bind(position: Int) {
        val item = adapter.items[position] as MessageViewItem
        messageView.setStatus(item.messageStatus)
        // Spanned text, when present, takes the label slot. Otherwise the first description entry
        // is used as the label, or null when the list is missing or empty.
        if (item.spannedText != null) {
            messageView.setLabel(item.spannedText)
            messageView.setTitle(item.title)
        }
        else {
            messageView.setTitleAndLabel(item.title, item.description?.getOrNull(0))
        }
        val idAction = item.messageId
        // messageId is converted to Int and looked up as a string resource, and a null id passes
        // null to setAction. LinkClickHandler later reads the button text that this call sets.
        val actionText = if(idAction != null) adapter.fragment.requireContext().getString(idAction.toInt()) else null
        messageView.setAction(actionText)
        actionButton.bind(LinkClickHandler(item, this))
    }
}

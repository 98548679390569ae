/*
 * Binds a PermissionState entry as a message row with a margin view. Disabled entries collapse
 * both views. Enabled ones show the name as title when present, never show the label, and show the
 * margin only when the state is required.
 */
package communication.preferences.ui2

import android.view.View

import app.permission.PermissionState
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView

import communication.preferences.ui.CommunicationPreferencesAdapter

class MessageViewHolder(
    adapter: CommunicationPreferencesAdapter,
    v: View
) : CommunicationPreferencesViewHolder(adapter, v) {

   private val messageView: Ob1MessageView = v.findViewById(R.id.com_pref_item_message_message_view)
   private val margin: View = v.findViewById(R.id.com_pref_item_message_margin)

    override fun bindItem(i: Int) {
        val message = adapter.items[i] as PermissionState
        val visible = message.enabled

        val title = message.name

        // The early return leaves title and label untouched, since the whole message is hidden.
        if (!visible) {
            messageView.visibility = View.GONE
            margin.visibility = View.GONE
            return
        }
        messageView.visibility = View.VISIBLE
        if (title == null) {
            messageView.tvTitle.visibility = View.GONE
        } else {
            messageView.tvTitle.visibility = View.VISIBLE
            messageView.tvTitle.text = title
        }
        messageView.tvLabel.visibility = View.GONE

        margin.visibility = if (message.required) View.VISIBLE else View.GONE
    }
}

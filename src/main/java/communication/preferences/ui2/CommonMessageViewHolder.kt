/*
 * Binds a CommonMessageView entry into the row, which must itself be an Ob1MessageView. It sets
 * the title and action text, always uses WARNING status, and wires the action button to a
 * CommonMessageActionListener.
 */
package communication.preferences.ui2

import android.content.Context
import android.view.View

import com.orange.care.compref.model.CommonMessageView
import com.orange.ob1.ui.Ob1MessageView

import app.util5.bind

import communication.preferences.ui.CommunicationPreferencesAdapter

class CommonMessageViewHolder(adapter: CommunicationPreferencesAdapter, v: View, val context: Context) : CommunicationPreferencesViewHolder(adapter, v) {

    /**
     * The cast throws at construction if the inflated row is not an Ob1MessageView.
     */
    private val messageView = v as Ob1MessageView

    override fun bindItem(i: Int) {
        val commonMessageView = this.adapter.items[i] as CommonMessageView

        commonMessageView.let {
            val title = commonMessageView.title
            messageView.let {
                it.setTitle(title)
                it.setStatus(Ob1MessageView.MessageStatus.WARNING)
                it.setAction(commonMessageView.action)
                it.btAction.bind(CommonMessageActionListener(commonMessageView,this))
            }
        }
    }
}

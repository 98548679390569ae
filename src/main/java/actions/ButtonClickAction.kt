package actions

import android.view.View
import app.cymeza.ui.MessageViewHolder

/**
 * The button of an empty filter row of the notification centre ("no unread" / "no important"
 * notification): shows the list under filter [selectedTab] (1: all notifications).
 */
class ButtonClickAction(private val holder: MessageViewHolder, private val selectedTab: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.adapter.populateItems(selectedTab)
    }
}

/*
 * Button handler for a preferences warning message: opens the message's own link with the holder's
 * context and fixed label strings, passing no contract id.
 */
package communication.preferences.ui2

import android.view.View

import com.orange.care.compref.model.CommonMessageView
import com.orange.care.core.ui.link.LinkOpener

class CommonMessageActionListener(
    private val message: CommonMessageView,
    private val viewHolder: CommonMessageViewHolder
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val  link = message.link
        LinkOpener(link).open(
            viewHolder.context,
            "moyens_contact_pref_com",
            "ajouter_moyens_contact",
            "moyens_contact_pref_com",
            "preferences_de_communication"
        )
    }
}

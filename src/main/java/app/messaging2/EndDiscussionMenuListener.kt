/*
 * Handles the end-discussion menu item by showing a cancelable confirmation dialog with the app's
 * dialog theme. The positive button goes to ResolveConversationListener and the negative to
 * DismissDialogListener, so the actual ending happens only after confirmation.
 */
package app.messaging2

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import app.config4.CoreApplication

class EndDiscussionMenuListener(private val activity: MessagingActivity): MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(activity) {
            val b = AlertDialog.Builder(
                this,
                CoreApplication.ThemeHelper.getDialogThemeRes()
            )
                .setCancelable(true)
                .setTitle(resources.getString(R.string.helpme_menu_end_discussion))
                .setMessage(resources.getString(R.string.helpme_menu_end_discussion_content))
                .setPositiveButton(
                    R.string.helpme_menu_end_discussion_end,
                    ResolveConversationListener()
                )
                .setNegativeButton(
                    R.string.helpme_menu_end_discussion_cancel,
                    DismissDialogListener()
                )

            b.show()
        }
        // Returning true marks the menu click as handled, so no other handler gets it.
        return true
    }
}

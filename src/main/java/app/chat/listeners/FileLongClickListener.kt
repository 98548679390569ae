/*
 * Long-click listener for file message rows. It asks the ActionResolver for an action keyed on the
 * message timestamp, and the host decides whether the long click is consumed.
 */
package app.chat.listeners

import android.view.View
import actions.ActionResolver
import app.chat.holder.ActionHandler
import app.conversation2.FullMessageRow

class FileLongClickListener(
    private val host: ActionHandler,
    private val row: FullMessageRow,
    private val behavior: ActionResolver
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {


        val file = row.fileMessage
        // A row without a message event reports the long click as not handled; a null file is
        // passed through unchanged.
        val event = row.message ?: return false
        return host.consumeLongClick(
            behavior.resolveLongClick(
                event.timeStamp.toInt(),
                host,
                file
            )
        )
    }
}

/*
 * Runs one of two deferred actions chosen by kind. Kind 0 needs a loader with a list of rows, and
 * any other kind needs a BadgeClearTask with a String.
 */
package app.messages.list

import app.conversation2.FullMessageRow
import app.push.commands.BadgeClearTask
import java.io.Serializable

// Kind 0 appends or merges a page of messages; any other kind clears the badge for a request URL.
class RequestRunnable(
    val kind: Int,
    val argument: Serializable,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val loader = target as MessagesAsListLoader
                val group = argument as ArrayList<FullMessageRow>
                val existing = loader.messages
                // An empty loader treats the page as new. Otherwise compareWith of the page's
                // first row against the last held row decides: only 1 appends, and any other value
                // merges as history. A non-empty loader needs a non-empty page, or group[0]
                // throws.
                val anchor = if (existing.isEmpty()) 1
                              else group[0].compareWith(existing[existing.size - 1])
                if (anchor == 1) {
                    loader.addNewMessagesToList(group, true, true)
                } else {
                    loader.mergeHistory(group, true)
                }
            }
            else -> {
                val task = target as BadgeClearTask
                val url = argument as String
                task.clear(url)
            }
        }
    }
}

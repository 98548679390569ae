/*
 * Wires click and long-click listeners onto message holders and binds row data, including file
 * details for file rows, through the DialogEventListener view of the holder.
 */
package app.chat.listeners

import actions.ActionResolver
import app.chat.ui.ConversationViewCallback
import app.conversation2.FullMessageRow

fun bindListeners(
    holder: BaseMessageViewHolder,
    brandId: String,
    row: FullMessageRow,
    behavior: ActionResolver,
    callback: ConversationViewCallback?
): Unit {
    // Nothing is wired when callback is null. Inside apply, this is the callback handed to
    // FileClickListener.
    callback?.apply {
        val host = holder as DialogEventListener

        host.onDialogLoaded(behavior)

        host.setFileListener(
            FileClickListener(holder, brandId, row, behavior, this)
        )

        host.setQuaraRaListener(
            FileLongClickListener(holder, row, behavior)
        )
    }
}

@JvmName("setData")
fun bindMessage(
    holder: BaseMessageViewHolder,
    message: FullMessageRow
) {
    // The cast throws ClassCastException if the holder does not implement DialogEventListener.
    val host = holder as DialogEventListener

    host.onDialogClosed(message.agentAvatar)
    host.onAgentJoined(message.agentNickName)
    message.message.message?.let {
        holder.onSessionStarted(it)
    }
    holder.setTimestamp(message.message.timeStamp)
    holder.refresh()

    // Only rows with a file message set the controller's rowId and pass the local URL, preview,
    // load status and file type on.
    message.fileMessage?.let { file ->

        host.getController().rowId = file.rowId
        host.onDialogUpdated(
            file.localUrl,
            file.preview,
            file.loadStatus,
            file.fileType
        )
    }
}

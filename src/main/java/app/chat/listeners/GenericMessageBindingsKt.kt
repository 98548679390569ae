/*
 * Generic binder that pushes a row's avatar, agent nickname, message text and timestamp into the
 * holder, then refreshes it.
 */
package app.chat.listeners

import app.chat.holder.ActionHandler
import app.conversation2.FullMessageRow

@JvmName("setData")
fun <T> bindMessage(
    holder: T,
    message: FullMessageRow
) where T: BaseChatListener, T: ActionHandler  {

    holder.onDialogClosed(message.agentAvatar)
    holder.onAgentJoined(message.agentNickName)
    message.message.message?.let {
        holder.onSessionStarted(it)
    }
    holder.setTimestamp(message.message.timeStamp)
    holder.refresh()
}

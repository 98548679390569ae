/*
 * Handles messaging event notifications from the socket. It parses the JSON, broadcasts completion
 * for dialogs marked pending in the agent controller and records each dialog as handled. It then
 * saves the changes with a callback that reports agent typing once saving finishes. session must
 * be assigned before any non-empty event arrives.
 */
package conversations

import android.os.Bundle
import app.audio.BroadcastSender
import app.common.Log2
import app.messaging.callbacks.Account2
import app.conversation.SocketRequest
import app.socket.ResponseHandler
import app.subscription.MessagingEventNotification
import app.errors.ErrorCode
import org.json.JSONException
import org.json.JSONObject

class MessagingEventNotificationHandler : ResponseHandler<MessagingEventNotification, SocketRequest<*, *>>() {

    lateinit var session: Account2

    override fun getKey(): String = "ms.MessagingEventNotification"

    override fun isResponseFor(event: MessagingEventNotification): Boolean {
        val changes = event.changes
        if (changes.isEmpty()) {
            return true
        }
        // Only the first change's dialogId is used for the whole event, and a null id becomes the
        // empty-string key.
        val dialogId = changes[0].dialogId.orEmpty()
        val priorityManager = session.agentController
        val map1 = priorityManager.completionPending
        val hasPriorityManagedDialog = map1.getOrElse(dialogId) {
            false
        }
        // The flag is reset after the broadcast, so each pending mark yields one completion
        // broadcast; the original true is still passed to saveMessages.
        if (hasPriorityManagedDialog) {
            Log2.debug(
                "SubscriptionManager",
                "onReceivedEvent! sending intent notification received for dialogId: $dialogId"
            )
            val extra = Bundle()
            extra.putBoolean("TASK_SUCCESS", true)
            BroadcastSender.sendBroadcastWithExtras(extra, "MESSAGE_EVENT_COMPLETED$dialogId")
            map1[dialogId] = false
        }
        val map2 = priorityManager.handledDialogs
        // This is read before being set to true, so the first event for a dialog passes false and
        // every later one passes true.
        val wasHandled = map2.getOrElse(dialogId) {
            false
        }
        map2[dialogId] = true
        session.messageStore.saveMessages(
            dialogId,
            changes,
            hasPriorityManagedDialog,
            wasHandled,
            AgentTypingCallback(this, event, dialogId)
        )
        return true
    }

    /**
     * Returns null instead of throwing when the JSON cannot be turned into a
     * MessagingEventNotification.
     */
    override fun parse(jsonObject: JSONObject): MessagingEventNotification? {
        return try {
            MessagingEventNotification(jsonObject)
        } catch (e: JSONException) {
            Log2.error(
                "MessagingEventNotificationHandler",
                ErrorCode.ERR_00000056,
                "Error parsing JSON",
                e
            )
            null
        }
    }

}

package queries

import app.audio.ChatExtra
import app.broadcast2.Callback2
import app.chat.command.BaseCommand
import app.common.Log2
import app.conversation2.AddMessageCallable
import app.conversation2.ChatMessage2
import app.conversation2.ChatMessage2.MessageStatus
import app.conversation2.ChatMessage2.MessageType2
import app.inca.ConversationIncaDetails
import app.messaging.callbacks.Account2
import app.messaging.callbacks.ConversationFieldType
import app.tracing.RequestType
import api.errors.HttpDispatcher
import org.json.JSONObject

private const val MESSAGES_TAG = "QueryMessagesINCARequest"

/**
 * Brings the messages of a conversation from the history server (INCA) into the messages table
 * (text messages; the consumer's own as CONSUMER, the others as AGENT), then tells the listener.
 */
class QueryMessagesINCARequest(
    account: Account2,
    brandId: String?,
    conversationId: String?,
    dialogId: String?,
    closeAfter: Boolean
) : BaseCommand(account, brandId, conversationId, dialogId, closeAfter) {

    /** The brand, as BaseCommand's first id holds it (the order QueryMessagesUMSCommand is given). */
    private val brandId: String? get() = super.conversationId
    private val historyConversationId: String? get() = super.dialogId
    private val historyDialogId: String? get() = super.visitorId

    override fun execute() {
        val request = brandId?.let { incaSearchRequest(context, it, "conversationId=$historyConversationId", RequestType.INCA_GET_CONV_MESSAGES_REQ) }
        if (request == null) {
            listener?.onError(ConversationFieldType.QUERY_MESSAGES, IllegalStateException("No history domain for brand $brandId"))
            return
        }
        request.callback = object : Callback2<String?, Exception?> {
            override fun onSuccess(result: String?) {
                try {
                    val records = JSONObject(result ?: "{}").optJSONArray("conversationHistoryRecords")
                    for (i in 0 until (records?.length() ?: 0)) {
                        val details = ConversationIncaDetails(records!!.getJSONObject(i), brandId)
                        val consumerIds = details.conversation.participants.consumers.toSet()
                        for (m in 0 until details.messageRecords.length()) {
                            val record = details.messageRecords.getJSONObject(m)
                            val originatorId = record.optString("participantId")
                            val text = record.optJSONObject("messageData")?.optJSONObject("msg")?.optString("text") ?: continue
                            val message = ChatMessage2(
                                originatorId, text, record.optLong("timeL"), record.optString("dialogId", historyDialogId),
                                record.optString("messageId"),
                                if (originatorId in consumerIds) MessageType2.CONSUMER else MessageType2.AGENT,
                                MessageStatus.RECEIVED, record.optInt("seq"), "text/plain", ChatExtra.NONE
                            )
                            AddMessageCallable(context.messageStore, message, false).load()
                        }
                    }
                    listener?.onSuccess()
                } catch (e: Exception) {
                    onError(e)
                }
            }

            override fun onError(exception: Exception?) {
                Log2.warn(MESSAGES_TAG, "History messages request failed", exception)
                listener?.onError(ConversationFieldType.QUERY_MESSAGES, exception ?: IllegalStateException("No answer"))
            }
        }
        HttpDispatcher.dispatch(request)
    }
}

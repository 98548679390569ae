package app.event

import app.message.MessageContent
import app.status.AcceptStatus
import app.subscription.ChatState

/**
 * The "event" object of a chat change (MessagingEvent): its [type] and, by type, the accept status and the
 * sequences it applies to, the chat state, or the message [content] with its [contentType] and quick replies.
 */
class EventPayload {
    enum class EventType { ACCEPT_STATUS, CHAT_STATE, TEXT_MESSAGE, RICH_CONTENT_EVENT }

    var type: EventType? = null
    var status: AcceptStatus? = null
    var sequenceList: IntArray = IntArray(0)
    var chatState: ChatState? = null
    var contentType: String? = null
    var content: MessageContent? = null
    var quickReplies: String? = null
}

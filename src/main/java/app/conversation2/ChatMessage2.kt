package app.conversation2

import app.audio.ChatExtra
import app.event.Participant.SenderRole
import app.message.FileMessage
import app.subscription.MessagingEvent
import message.MessageInfo

/**
 * A chat message as it is kept in the messages table and shown in the conversation: the
 * [MessageInfo] fields plus its type, status and the encryption version of its text.
 * [message] is the originator id, [attachedFiles] the dialog id and [textCards] the event id.
 */
class ChatMessage2(
    message: String?,
    text: String?,
    timestamp: Long,
    attachedFiles: String?,
    textCards: String?,
    @JvmField var type: MessageType2,
    @JvmField var status: MessageStatus,
    @JvmField var extra: ChatExtra
) : MessageInfo() {

    /** The MIME type of the content, "text/plain" unless given. */
    @JvmField
    var contentType: String = "text/plain"

    /** The metadata (JSON array) sent with the message, e.g. the welcome message's; not stored in the table. */
    @JvmField
    var metadata: String? = null

    init {
        originatorId = message
        this.message = text
        timeStamp = timestamp
        dialogId = attachedFiles
        eventId = textCards
        serverSequence = -1
    }

    constructor(
        originatorId: String?, text: String?, timestamp: Long, dialogId: String?, eventId: String?,
        type: MessageType2, status: MessageStatus, serverSequence: Int, contentType: String, extra: ChatExtra
    ) : this(originatorId, text, timestamp, dialogId, eventId, type, status, extra) {
        this.serverSequence = serverSequence
        this.contentType = contentType
    }

    /** 0 for the same message, else 1 if this one comes later and -1 if not (the rules of [FullMessageRow.compareWith]). */
    fun compareWith(other: ChatMessage2): Int = FullMessageRow(this, null, null).compareWith(FullMessageRow(other, null, null))

    /** Content types of messages; the messages table stores their ordinals. */
    enum class MessageType2 {
        SYSTEM_RESOLVED,
        SYSTEM_DIALOG_RESOLVED,
        SYSTEM_MASKED,
        CONTROLLER_SYSTEM,
        BRAND,
        AGENT,
        AGENT_URL,
        CONSUMER,
        CONSUMER_URL,
        CONSUMER_FORM,
        CONSUMER_MASKED,
        CONSUMER_IMAGE,
        CONSUMER_IMAGE_MASKED,
        CONSUMER_DOCUMENT,
        CONSUMER_URL_MASKED,
        CONSUMER_VOICE,
        AGENT_IMAGE,
        AGENT_DOCUMENT,
        AGENT_FORM,
        AGENT_STRUCTURED_CONTENT,
        AGENT_QUICK_REPLIES,
        AGENT_MARKDOWN_HYPERLINK,
        BOT_IMAGE,
        BOT_DOCUMENT,
        QUARARA,
        DATE_HEADER,
        LOADING,
        UNREAD_INDICATOR;

        companion object {
            @JvmStatic
            fun isConsumerMessage(type: MessageType2?): Boolean = type != null && type.name.startsWith("CONSUMER")

            @JvmStatic
            fun isConsumerType(type: MessageType2?): Boolean = isConsumerMessage(type)

            @JvmStatic
            fun isSystemType(type: MessageType2?): Boolean =
                type == SYSTEM_RESOLVED || type == SYSTEM_DIALOG_RESOLVED || type == SYSTEM_MASKED || type == CONTROLLER_SYSTEM

            /** Rows the list adds itself, with no message behind them. */
            @JvmStatic
            fun isInfoType(type: MessageType2?): Boolean = type == DATE_HEADER || type == LOADING || type == UNREAD_INDICATOR

            /** The type a bot's file message gets; other types stay. */
            @JvmStatic
            fun asBotType(type: MessageType2): MessageType2 = when (type) {
                AGENT_IMAGE -> BOT_IMAGE
                AGENT_DOCUMENT -> BOT_DOCUMENT
                else -> type
            }

            /** The file type of a file event, from the file's extension, on the sender's side; null if unknown. */
            @JvmStatic
            fun fromFileExtension(event: MessagingEvent): MessageType2? {
                val extension = (event.event?.content as? FileMessage)?.fileType?.lowercase() ?: return null
                val consumer = event.originatorMetadata?.role == SenderRole.CONSUMER
                return when (extension) {
                    "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic" -> if (consumer) CONSUMER_IMAGE else AGENT_IMAGE
                    "m4a", "mp3", "aac", "ogg", "wav" -> if (consumer) CONSUMER_VOICE else null
                    "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv" -> if (consumer) CONSUMER_DOCUMENT else AGENT_DOCUMENT
                    else -> null
                }
            }
        }
    }

    /**
     * Delivery states of a message; the messages table stores their ordinals (SQL in the code uses
     * 0 pending, 1 sent, 2 received, 4 error, 9 offline).
     */
    enum class MessageStatus {
        PENDING,
        SENT,
        RECEIVED,
        READ,
        ERROR,
        VIEWED,
        SUBMITTED,
        QUEUED,
        /** Ordinal 8: no code writes it; it keeps OFFLINE at the stored 9. */
        UNUSED,
        OFFLINE
    }
}

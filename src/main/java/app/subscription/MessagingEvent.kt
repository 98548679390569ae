/*
 * Builds one messaging event from a server JSON object. It first reads the envelope fields:
 * sequence, originator, timestamp, dialog and event ids. Only when an event object is present does
 * it then read the typed payload, the originator metadata and the metadata array. The event type
 * picks the branch: accept status and chat state fill their own fields, and text messages are
 * sorted by the number MessageUtils returns into plain, link, file, form or placeholder content.
 * Rich content is parsed only when the SDK state enables it. A bad accept status becomes
 * MessagingParseException, so a caller can skip just this event, while bad originator metadata is
 * only logged.
 */
package app.subscription

import android.webkit.URLUtil
import app.common.Log2
import app.errors.ErrorCode
import app.event.EventPayload
import app.event.MessageSender
import app.event.MessageUtils
import app.event.Participant.SenderRole
import app.exception.MessagingParseException
import app.message.FileMessage
import app.message.FormInvitationMessage
import app.message.FormSubmissionMessage
import app.message.JsonMessage
import app.message.StructuredContentMessage
import app.message.TextMessage
import app.messaging.callbacks.SdkInstanceHolder
import app.status.AcceptStatus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All parsing runs in init, so each field is final once construction returns, except the ones with
 * public setters.
 */
class MessagingEvent @Throws(JSONException::class, MessagingParseException::class) constructor(json: JSONObject) {

    val sequence: Int
    /**
     * Holds the originatorPId instead when that value is present and non-empty.
     */
    var originatorId: String? = null
    /**
     * optLong gives 0 when the key is missing.
     */
    val serverTimestamp: Long

    /**
     * Stays null when the JSON has no event object; in that case the payload, originator metadata
     * and metadata are never read.
     */
    var event: EventPayload? = null
        private set
    /**
     * Set only when an event is present and the metadata carries both an id and a known role.
     */
    var originatorMetadata: MessageSender? = null

    /**
     * Unlike eventId, this is read without an isNull check.
     */
    var dialogId: String? = null
        private set
    /**
     * Null when the key is absent or holds JSON null.
     */
    val eventId: String?
    var metadata: JSONArray? = null
        private set

    init {
        // The sequence is -1 when the key is missing.
        sequence = json.optInt("sequence", -1)
        originatorId = json.optString("originatorId")
        // isNull covers both a missing key and JSON null, so neither case is turned into a string
        // id.
        val originatorPId: String? =
            if (json.isNull("originatorPId")) null else json.optString("originatorPId")
        // For example, originatorId "a" with originatorPId "b" ends as "b", while a null or empty
        // originatorPId keeps "a".
        if (!originatorPId.isNullOrEmpty()) {
            originatorId = originatorPId
        }
        serverTimestamp = json.optLong("serverTimestamp")
        dialogId = json.optString("dialogId")
        eventId = if (json.isNull("eventId")) null else json.optString("eventId")
        val eventJson = json.optJSONObject("event")
        // The remaining fields are only parsed when an event is present
        if (eventJson != null) {
            event = EventPayload()
            // getString throws JSONException when the type is missing, and valueOf throws
            // IllegalArgumentException for an unknown name; neither is turned into
            // MessagingParseException.
            event?.type = EventPayload.EventType.valueOf(eventJson.getString("type"))
            // This is the key name of the chat state field inside the event object.
            val chatState = "chatState"
            when (event?.type) {
                EventPayload.EventType.ACCEPT_STATUS -> {
                    // A missing or unknown status fails valueOf and is rethrown as
                    // MessagingParseException.
                    val acceptStatus = eventJson.optString("status")
                    try {
                        (event as EventPayload).status =
                            AcceptStatus.valueOf(acceptStatus)
                    } catch (e: IllegalArgumentException) {
                        throw MessagingParseException("Bad Accept Status: $acceptStatus")
                    }
                    // A missing list yields an empty IntArray. For example, [5, 7] gives an array
                    // of size 2 holding 5 and 7. A non-integer entry makes getInt throw
                    // JSONException.
                    val sequenceList: JSONArray =
                        eventJson.optJSONArray("sequenceList") ?: JSONArray()
                    (event as EventPayload).sequenceList = IntArray(sequenceList.length())
                    for (i in 0 until sequenceList.length()) {
                        (event as EventPayload).sequenceList[i] = sequenceList.getInt(i)
                    }
                }
                EventPayload.EventType.CHAT_STATE -> {
                    // A missing key falls back to the name GONE before the matching below.
                    val chatStateName = eventJson.optString(
                        chatState,
                        "GONE"
                    )
                    // Matches the state by name ignoring case, unknown names fall back to GONE
                    (event as EventPayload).chatState = ChatState.values().firstOrNull {
                        it.name.equals(chatStateName, ignoreCase = true)
                    } ?: ChatState.GONE
                }
                EventPayload.EventType.TEXT_MESSAGE -> {
                    (event as EventPayload).contentType =
                        eventJson.optString("contentType")
                    // The branches below depend only on this number, which is derived from the
                    // content type string.
                    val messageType = MessageUtils.getMessageType((event as EventPayload).contentType)
                    // In this branch, links are searched for in a cleaned copy of the message.
                    if (messageType == 2) {
                        val text = eventJson.optString("message")
                        // The four escaped characters are removed, leading and trailing characters
                        // at or below a space are trimmed, and newlines are dropped, so only the
                        // remaining whitespace splits tokens below.
                        val textWithoutZeroWidthSymbols = text.replace("\u200B", "")
                            .replace("\u200C", "")
                            .replace("\u200D", "")
                            .replace("\uFEFF", "")
                            .trim { it <= ' ' }
                            .replace("\n", "")
                        val links = ArrayList<String>()
                        // For example, a cleaned text "see X now", where X is a valid URL, splits
                        // into see, X and now, and links then holds only X.
                        val splittedText =
                            textWithoutZeroWidthSymbols.split(Regex("\\s+")).toTypedArray()
                        for (i in splittedText.indices) {
                            if (URLUtil.isValidUrl(splittedText[i])) {
                                links.add(splittedText[i])
                            }
                        }
                        val linksArray = links.toTypedArray<String>()
                        // With no links, the raw message rather than the cleaned copy becomes the
                        // TextMessage.
                        if (linksArray.isEmpty()) {
                            val value = eventJson.optString("message")
                            (event as EventPayload).content = TextMessage(value)
                        } else {
                            Log2.debug("Event", "Event: parsing url message")
                            // Only the first link is kept. The stored message is the raw text with
                            // only its outer whitespace trimmed.
                            val firstLink = linksArray[0]
                            val jsonMessage = JsonMessage().apply {
                                originalMessage = text.trim { it <= ' ' }
                                originalUrl = firstLink.trim { it <= ' ' }
                            }
                            (event as EventPayload).content = jsonMessage
                        }
                    } else {
                        // In the branches for 4, 6 and 7 the message must be a JSON object;
                        // otherwise content stays null.
                        if (messageType == 4) {
                            val message =
                                eventJson.optJSONObject("message")
                            if (message != null) {
                                Log2.debug("Event", "Event: parsing file message")
                                (event as EventPayload).content =
                                    FileMessage().apply {
                                        // Only the caption is trimmed; the other fields are copied
                                        // as they are.
                                        caption =
                                            message.optString("caption").trim { it <= ' ' }
                                        relativePath = message.optString("relativePath")
                                        fileType = message.optString("fileType")
                                        preview = message.optString("preview")
                                    }
                            }
                        } else if (messageType == 6) {
                            val formJsonValue =
                                eventJson.optJSONObject("message")
                            if (formJsonValue != null) {
                                Log2.debug("Event", "Event: parsing form invitation message")
                                (event as EventPayload).content =
                                    FormInvitationMessage().also { message ->
                                        message.url = formJsonValue.optString("formId")
                                        message.description =
                                            formJsonValue.optString("invitationId")
                                        message.title = formJsonValue.optString("title")
                                        // The whole form object is kept alongside the extracted
                                        // fields.
                                        message.formData = formJsonValue
                                    }
                            }
                        } else if (messageType == 7) {
                            val formJsonValue =
                                eventJson.optJSONObject("message")
                            if (formJsonValue != null) {
                                Log2.debug("Event", "Event: parsing form Submission message")
                                (event as EventPayload).content =
                                    FormSubmissionMessage().also { message ->
                                        message.formId = formJsonValue.optString("invitationId")
                                        message.formName =
                                            formJsonValue.optString("submissionId")
                                        message.submittedData = formJsonValue
                                    }
                            }
                        } else {
                            // Any other number gets placeholder text, so this branch never leaves
                            // content null.
                            Log2.warn("Event", "Event: received an unsupported message type")
                            (event as EventPayload).content =
                                TextMessage("Message Type Not supported")
                        }
                    }
                    // Quick replies are stored as their JSON string for every text-message type,
                    // whichever branch set the content.
                    val quickReplies = eventJson.optJSONObject("quickReplies")
                    if (quickReplies != null) {
                        (event as EventPayload).quickReplies = quickReplies.toString()
                    }
                }
                // The flag is read from the SDK instance at parse time; when it is off, the event
                // keeps its type but gets no content or quick replies.
                EventPayload.EventType.RICH_CONTENT_EVENT -> if (SdkInstanceHolder.getInstance().state.isRichContentSupported) {
                    Log2.debug("Event", "Event: parsing RichContentEvent")
                    // The content is read as a string and handed to StructuredContentMessage
                    // without parsing it here.
                    val richMessageJson = eventJson.optString("content")
                    val richMessage = StructuredContentMessage(richMessageJson)
                    (event as EventPayload).content = richMessage
                    val quickReplies = eventJson.optJSONObject("quickReplies")
                    if (quickReplies != null) {
                        (event as EventPayload).quickReplies = quickReplies.toString()
                    }
                } else {
                    Log2.debug(
                        "Event",
                        "Event: got RichContentEvent but was not parsed since the feature is disabled in branding"
                    )
                }
                else -> {
                }
            }
            // This local name shadows the property, which is why the assignment below uses this.
            val originatorMetadata =
                json.optJSONObject("originatorMetadata")
            if (originatorMetadata == null) {
                Log2.debug("OriginatorMetadata", "fromJson: no OriginatorMetadata content")
            } else {
                try {
                    val metaDataNew = MessageSender()
                    // The id is mandatory, a missing one fails the parsing
                    originatorMetadata.getString("id")
                    // A missing role also makes getString throw JSONException, which the first
                    // catch handles.
                    metaDataNew.role =
                        SenderRole.valueOf(originatorMetadata.getString("role"))
                    // The property is assigned only after the id and role checks pass, so a
                    // failure never leaves a partly filled sender.
                    this.originatorMetadata = metaDataNew
                } catch (e: JSONException) {
                    Log2.e(
                        "OriginatorMetadata",
                        ErrorCode.ERR_00000059,
                        "fromJson: missing mandatory information",
                        e
                    )
                } catch (e: IllegalArgumentException) {
                    // An unknown role name is logged and leaves originatorMetadata null. The event
                    // itself is kept.
                    Log2.e(
                        "OriginatorMetadata",
                        ErrorCode.ERR_00000059,
                        "fromJson: unknown role",
                        e
                    )
                }
            }
            // This stays null when the array is absent.
            metadata = json.optJSONArray("metadata")
        }
    }

    override fun toString(): String {
        // This needs a parsed event; for an event-less JSON, the !! throws NullPointerException.
        return event!!.toString()
    }
}

package app.conversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.MessageUtils;
import app.message.MessageContent;
import app.messaging.callbacks.MessageCallback;
import app.response.BaseNotification;

/**
 * An event the consumer publishes in a dialog (ms.PublishEvent): a message (ContentEvent), the
 * accept status of received messages (AcceptStatusEvent) or the consumer's chat state
 * (ChatStateEvent).
 */
public final class PublishEventRequest extends JsonRequest {

    public enum EventType {
        ContentEvent,
        AcceptStatusEvent,
        ChatStateEvent
    }

    /** The dialog the event goes to. */
    public String participantId;
    public String conversationId;
    public EventType eventType;
    /** ContentEvent: the message and its id. */
    public MessageContent content;
    public String eventId;
    /** The content type code of the message (MessageUtils: 2 text, 4 file, 7 form submission). */
    public int contentType = 2;
    /** ChatStateEvent: the state. */
    public int state;
    /** AcceptStatusEvent: the status and the sequences of the messages it is for. */
    public String status;
    public int[] sequenceList;
    public MessageCallback metadata;

    public PublishEventRequest() {
    }

    public PublishEventRequest(final String dialogId, final String conversationId, final MessageContent content,
                               final EventType eventType, final int contentType, final String eventId,
                               final MessageCallback metadata) {
        this.participantId = dialogId;
        this.conversationId = conversationId;
        this.content = content;
        this.eventType = eventType;
        this.contentType = contentType;
        this.eventId = eventId;
        this.metadata = metadata;
    }

    @Override
    public String getType() {
        return "ms.PublishEvent";
    }

    @Override
    public void populateBody(final JSONObject request) throws JSONException {
        final JSONObject body = params;
        body.put("dialogId", participantId);
        body.put("conversationId", conversationId);
        final JSONObject event = new JSONObject();
        event.put("type", eventType.name());
        switch (eventType) {
            case ContentEvent:
                event.put("message", content.getMessage());
                event.put("contentType", MessageUtils.contentTypeToString(contentType));
                if (eventId != null) {
                    body.put("eventId", eventId);
                }
                break;
            case AcceptStatusEvent:
                event.put("status", status);
                final JSONArray sequences = new JSONArray();
                for (final int sequence : sequenceList) {
                    sequences.put(sequence);
                }
                event.put("sequenceList", sequences);
                break;
            case ChatStateEvent:
                event.put("chatState", state);
                break;
        }
        body.put("event", event);
        if (metadata != null && metadata.jsonArray != null) {
            body.put("metadata", metadata.jsonArray);
        }
        request.put("body", body);
    }

    /** The server's answer to a published event. */
    public static final class Response extends BaseNotification<Object> {

        public Response(final JSONObject json) {
            super(json);
        }
    }
}

package app.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Log2;
import app.conversation.PublishEventRequest;
import app.conversation.SocketRequest;
import app.conversation2.ChatMessage2;
import app.message.MessageContent;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.MessageCallback;
import app.socket.ResponseHandler;

/**
 * Sends a consumer message on the brand's socket as a ContentEvent of its dialog; the server's
 * answer marks the stored message SENT, or ERROR when it refuses it.
 */
public class SendRequest extends SocketRequest<PublishEventRequest.Response, SendRequest> {

    public final Account2 manager;
    public final String eventId;
    public final String brandId;
    public String dialogId;
    public String conversationId;
    /** The message; its content type code is type (MessageUtils: 2 text, 4 file). */
    public MessageContent payload;
    public int type = 2;
    public MessageCallback metadata;
    /** The request's id on the socket, by which the dialog's queue and the answer find it. */
    public long requestId;

    public SendRequest(final Account2 manager, final String eventId, final String targetId, final String brandId,
                       final String dialogId, final String conversationId) {
        super(manager.accountsController.getConnectionUrl(brandId));
        this.manager = manager;
        this.eventId = eventId;
        this.brandId = brandId;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.requestId = uniqueId;
    }

    public void setMetadata(final MessageCallback metadata) {
        this.metadata = metadata;
    }

    @Override
    public String getName() {
        return "SendRequest";
    }

    @Override
    public String getBody() {
        return new PublishEventRequest(dialogId, conversationId, payload, PublishEventRequest.EventType.ContentEvent, type,
                eventId, metadata).toJson(uniqueId);
    }

    @Override
    public ResponseHandler<PublishEventRequest.Response, SendRequest> createHandler() {
        return new ResponseHandler<PublishEventRequest.Response, SendRequest>() {
            @Override
            public String getKey() {
                return "ms.PublishEventResponse";
            }

            @Override
            public boolean isResponseFor(final PublishEventRequest.Response response) {
                final boolean accepted = response.status < 400;
                // answered: its publish timeout (DialogController.updateStatus) goes
                manager.session.timeoutHandler.remove((int) requestId);
                Log2.debug("SendRequest", "Message " + eventId + (accepted ? " sent" : " refused: " + response.status));
                manager.messageStore.updateMessageStatus(eventId,
                        accepted ? ChatMessage2.MessageStatus.SENT : ChatMessage2.MessageStatus.ERROR);
                return true;
            }

            @Override
            public PublishEventRequest.Response parse(final JSONObject json) throws JSONException {
                return new PublishEventRequest.Response(json);
            }
        };
    }
}

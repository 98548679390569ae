package app.agent;

import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.SubscribeEventsRequest;
import app.messaging.callbacks.Account2;
import app.socket.ResponseHandler;
import app.socket.SocketManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the messages of a dialog from the messaging server (UMS): a subscription to the dialog's
 * messaging events (ms.SubscribeMessagingEvents) from a sequence on, over the brand's socket. The
 * events come as ms.MessagingEventNotification; their handler tells the waiting command
 * (QueryMessagesUMSCommand, broadcast MESSAGE_EVENT_COMPLETED + dialog id).
 */
public final class AgentController {

    /**
     * The dialogs whose queried messages are awaited: the next messaging events of such a dialog
     * end its query (MessagingEventNotificationHandler broadcasts MESSAGE_EVENT_COMPLETED once).
     */
    public final ConcurrentHashMap<String, Boolean> completionPending = new ConcurrentHashMap<>();
    /** The dialogs whose messaging events have been handled at least once. */
    public final ConcurrentHashMap<String, Boolean> handledDialogs = new ConcurrentHashMap<>();

    /**
     * Sends the query of the dialog's messages newer than fromSequence. closeAfter is the command's
     * flag for a dialog whose query ends its loading; it is only logged here.
     */
    public void queryMessages(Account2 account, String brandId, String conversationId, String dialogId,
                              int fromSequence, boolean closeAfter) {
        Log2.debug("AgentController", "queryMessages: dialogId = " + dialogId + ", conversationId = " + conversationId
                + ", fromSeq = " + fromSequence + ", closeAfter = " + closeAfter);
        String connectionUrl = account.accountsController.getConnectionUrl(brandId);
        completionPending.put(dialogId, true);
        SubscribeEventsRequest body = new SubscribeEventsRequest(conversationId, dialogId, fromSequence);
        SocketManager.getInstance().sendRequest(new QueryMessagesRequest(connectionUrl, body));
    }

    /** The subscription request; the server's answer carries no data the app keeps. */
    public static final class QueryMessagesRequest extends SocketRequest<SubscribeEventsRequest.SubscribeEventsResponse, QueryMessagesRequest> {

        public final SubscribeEventsRequest body;

        public QueryMessagesRequest(String connectionUrl, SubscribeEventsRequest body) {
            super(connectionUrl);
            this.body = body;
        }

        @Override
        public String getName() {
            return "SubscribeMessagingEvents";
        }

        @Override
        public String getBody() {
            return body.toJson(uniqueId);
        }

        @Override
        public ResponseHandler<SubscribeEventsRequest.SubscribeEventsResponse, QueryMessagesRequest> createHandler() {
            return new ResponseHandler<SubscribeEventsRequest.SubscribeEventsResponse, QueryMessagesRequest>() {
                @Override
                public String getKey() {
                    return null;
                }

                @Override
                public SubscribeEventsRequest.SubscribeEventsResponse parse(JSONObject jsonObject) throws JSONException {
                    return new SubscribeEventsRequest.SubscribeEventsResponse(jsonObject);
                }

                @Override
                public boolean isResponseFor(SubscribeEventsRequest.SubscribeEventsResponse response) {
                    return true;
                }
            };
        }
    }
}

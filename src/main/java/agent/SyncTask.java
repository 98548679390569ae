package agent;

import app.accounts.ConnectionsController;
import app.agent.SessionSetupTask;
import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.SubscribeExConversationsRequest;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.DialogController;
import app.messaging.callbacks.Account2;
import app.socket.ResponseHandler;
import app.socket.SocketManager;
import conversations.ConversationChangeHandler;
import conversations.MessagingEventNotificationHandler;
import storage.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session step (AmsConnection): subscribes the brand's consumer to the changes of its
 * conversations (cqm.SubscribeExConversations). The subscription id the server answers with is
 * mapped to the brand in connections.brandsById, where ConversationChangeHandler finds the brand
 * of each ExConversationChangeNotification; one ConversationChangeHandler takes the
 * notifications of the socket until it closes.
 */
public final class SyncTask extends SessionSetupTask {

    public DialogController messages;
    public ConversationRepository conversations;
    public ConversationService dialogs;
    public ConnectionsController connections;

    @Override
    public void execute() {
        String brandId = sessionId;
        Account2 account = connections.messagingController;
        Log2.info("SyncTask", "Subscribing to the conversation changes of brand " + brandId);
        // Notifications carry no request id; the map hands them to the handlers of their type.
        SocketManager.getInstance().responseMap.pendingResponses.put(SocketRequest.nextUniqueId(), new ConversationChangeHandler(account));
        // and the messaging events of its dialogs (the agent's messages, statuses, typing)
        MessagingEventNotificationHandler events = new MessagingEventNotificationHandler();
        events.session = account;
        SocketManager.getInstance().responseMap.pendingResponses.put(SocketRequest.nextUniqueId(), events);

        SubscribeExConversationsRequest body = new SubscribeExConversationsRequest();
        body.brandId = brandId;
        body.consumerId = account.consumerInfo.getConsumerId(brandId);
        body.agentIds = new String[0];
        body.convState = new String[]{"OPEN", "CLOSE"};
        body.maxLastUpdatedTime = -1L;
        // After a complete sync only the changes since the last one are asked for; after a
        // failed one (the brand still marked updating), all of them.
        long lastUpdate = PreferenceStore.getInstance().getLong(0L, "KEY_PREF_LAST_UPDATE_TIME", brandId);
        body.minLastUpdatedTime = lastUpdate != 0L && !conversations.isUpdating(brandId) ? lastUpdate : -1L;
        SocketManager.getInstance().sendRequest(new SubscribeRequest(connections, account.accountsController.getConnectionUrl(brandId), brandId, body));
        // Success is reported right after sending; the changes come as notifications.
        callback.onSuccess();
    }

    /** The subscription request; its answer maps the subscription id to the brand. */
    public static final class SubscribeRequest extends SocketRequest<String, SubscribeRequest> {

        public final ConnectionsController connections;
        public final String brandId;
        public final SubscribeExConversationsRequest body;

        public SubscribeRequest(ConnectionsController connections, String connectionUrl, String brandId, SubscribeExConversationsRequest body) {
            super(connectionUrl);
            this.connections = connections;
            this.brandId = brandId;
            this.body = body;
        }

        @Override
        public String getName() {
            return "SubscribeExConversations";
        }

        @Override
        public String getBody() {
            return body.toJson(uniqueId);
        }

        @Override
        public ResponseHandler<String, SubscribeRequest> createHandler() {
            return new ResponseHandler<String, SubscribeRequest>() {
                @Override
                public String getKey() {
                    return "cqm.SubscribeExConversationsResponse";
                }

                @Override
                public String parse(JSONObject json) throws JSONException {
                    return json.getJSONObject("body").optString("subscriptionId");
                }

                @Override
                public boolean isResponseFor(String subscriptionId) {
                    if (subscriptionId == null || subscriptionId.isEmpty()) {
                        return false;
                    }
                    Log2.debug("SyncTask", "Subscription " + subscriptionId + " for brand " + brandId);
                    connections.brandsById.put(subscriptionId, brandId);
                    return true;
                }
            };
        }
    }
}

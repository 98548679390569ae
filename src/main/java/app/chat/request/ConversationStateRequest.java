package app.chat.request;

import app.broadcast2.AnalyticsConfig;
import app.conversation.ConsumerRequestConversation;
import app.conversation.SocketRequest;
import app.conversation2.MessageErrorMarker;
import app.messaging.callbacks.Account2;
import app.socket.ResponseHandler;
import async.TaskExecutor;
import model.TtrType;

/**
 * Asks the server for a new conversation of the brand (cm.ConsumerRequestConversation) while its
 * first messages wait in the temporary conversation and dialog; a refusal marks them failed.
 */
public final class ConversationStateRequest extends SocketRequest<Object, ConversationStateRequest> {

    public final Account2 controller;
    public final String targetId;
    public final String brandId;
    /** The temporary conversation and dialog the waiting messages are stored under. */
    public final String conversationId;
    public final String dialogId;
    /** The id the request goes out with; the new conversation is matched to it. */
    public long requestId;

    public ConversationStateRequest(final Account2 controller, final String targetId, final String brandId,
                                    final String conversationId, final String dialogId) {
        super(controller.accountsController.getConnectionUrl(brandId));
        this.controller = controller;
        this.targetId = targetId;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.requestId = uniqueId;
    }

    @Override
    public String getName() {
        return "NewConversationRequest";
    }

    @Override
    public String getBody() {
        final ConsumerRequestConversation request = new ConsumerRequestConversation();
        request.brandId = brandId;
        request.appId = AnalyticsConfig.instance.context.getPackageName();
        request.ttrDef = TtrType.NORMAL;
        return request.toJson(requestId);
    }

    @Override
    public ResponseHandler<Object, ConversationStateRequest> createHandler() {
        return new NewConversationStringResponse(this);
    }

    /** The messages waiting in the request's temporary dialog failed. */
    public static void markMessagesAsError(final ConversationStateRequest request) {
        TaskExecutor.execute(new MessageErrorMarker(request.controller.messageStore, request.dialogId));
    }
}

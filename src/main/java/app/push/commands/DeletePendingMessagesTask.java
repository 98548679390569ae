package app.push.commands;

import android.text.TextUtils;

import java.util.Set;

import api.errors.HttpDispatcher;
import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.messaging.callbacks.Account2;
import app.tracing.RequestType;
import request.CustomMethodRequest;
import request.HttpMethod;

/**
 * Deletes pending proactive messages of the consumer from the brand's pusher (the messages
 * GetPendingProactiveMessagesCommand fetches), by id; the callback gets true once the pusher
 * accepted the deletion.
 */
public final class DeletePendingMessagesTask implements Task2 {

    public final Account2 messaging;
    public final String brandId;
    public final Set<String> messageIds;
    public final Callback2 callback;

    public DeletePendingMessagesTask(final Account2 messaging, final String brandId, final Set<String> messageIds,
                                     final Callback2 callback) {
        this.messaging = messaging;
        this.brandId = brandId;
        this.messageIds = messageIds;
        this.callback = callback;
    }

    @Override
    public void execute() {
        final String domain = messaging.accountsController.getServiceUrl(brandId, "pusher");
        final String token = messaging.accountsController.getToken(brandId);
        final String consumerId = messaging.consumerInfo.getConsumerId(brandId);
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || TextUtils.isEmpty(consumerId)) {
            callback.onError(new Exception("Unable to delete pending proactive messages: missing domain, token or consumer id"));
            return;
        }
        final String url = String.format("https://%1$s/api/account/%2$s/proactive/pending-messages?consumerId=%3$s&ids=%4$s&v=1",
                domain, brandId, consumerId, TextUtils.join(",", messageIds));
        final CustomMethodRequest request = new CustomMethodRequest(url, HttpMethod.DELETE,
                RequestType.PUSHER_DELETE_PENDING_PROACTIVE_MESSAGES_REQ);
        request.timeout = 30000;
        request.addHeader("Authorization", "Bearer " + token);
        request.callback = new Callback2<String, Exception>() {
            @Override
            public void onError(final Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(final String response) {
                callback.onSuccess(Boolean.TRUE);
            }
        };
        HttpDispatcher.dispatch(request);
    }
}

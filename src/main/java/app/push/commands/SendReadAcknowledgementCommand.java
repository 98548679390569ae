/*
 * Sends a read acknowledgement for one conversation to the pusher service as an authorized PUT,
 * run as a Task2 through execute. execute checks that the dialog's closed state matches the
 * displayed history state and that the account is among the foreground brands. It removes
 * duplicates through a static set shared by every instance, then either calls postReadAck at once
 * or defers it until a connection exists. The response goes to ReadAckResponseHandler.
 */
package app.push.commands;

import app.broadcast2.ConversationEndState;
import app.broadcast2.ForegroundServiceManager;
import app.broadcast2.InternetConnectionMonitor;
import app.broadcast2.Task2;
import app.common.Log2;
import app.conversation2.ReadAckCallback;
import app.conversation2.TtrConnectionWaiter;
import app.messaging.callbacks.Account2;
import api.errors.HttpDispatcher;
import app.tracing.RequestType;
import app.errors.ErrorCode;
import request.HttpRequest;
import request.PutRequest;
import body.PusherBody;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SendReadAcknowledgementCommand implements Task2 {
    /**
     * Created lazily in execute; an id is added before its request is sent, so a later command for
     * the same conversation reports success without sending again.
     */
    public static HashSet<String> acknowledgedConversations;
    public final Account2 session;
    public final String accountId;
    public final String dialogId;
    public final String conversationId;
    public final ReadAckCallback callback;

    public SendReadAcknowledgementCommand(Account2 context, String accountId, String dialogName, String conversationId, ReadAckCallback callback) {
        this.session = context;
        this.accountId = accountId;
        this.dialogId = dialogName;
        this.conversationId = conversationId;
        this.callback = callback;
    }


    public void postReadAck(String url) {
        JSONObject jsonObject;
        String conversationId = this.conversationId;
        // The token is read once and sent in the authorization header as "bearer " followed by the
        // token.
        String bearer = this.session.accountsController.getToken(this.accountId);

        // generate body
        jsonObject = new JSONObject();
        // The body holds consumerId and a one-element conversationIds array; a JSON failure is
        // only logged, and the request is still sent with whatever fields were set.
        try {
            jsonObject.put("consumerId", this.session.consumerInfo.getConsumerId(this.accountId));
            JSONArray arr = new JSONArray();
            arr.put(0, conversationId);
            jsonObject.put("conversationIds", arr);
        } catch (Exception e) {
            Log2.error("SendReadAcknowledgementCommand", ErrorCode.ERR_000000E2, "getBody: ", e);
        }

        // Notify pusher
        HttpRequest request = new PutRequest(url, RequestType.PUSHER_CLEAR_BADGE_COUNT_REQ);
        request.body = new PusherBody(jsonObject);
        request.addHeader("authorization", "bearer " + bearer);
        request.callback = new ReadAckResponseHandler(this);

        Log2.debug(
                        "SendReadAcknowledgementCommand",
                         "Sending read ack to pusher for: " + conversationId);
        HttpDispatcher.dispatch(request);
    }

    @Override
    public void execute() {
        if (acknowledgedConversations == null) {
            acknowledgedConversations = new HashSet<>();
        }

        ConversationEndState historyStateToDisplay = this.session.viewParams.stateToDisplay;


        boolean isDialogClosed = session.isDialogClosed(dialogId);

        Log2.debug(
                        "SendReadAcknowledgementCommand",
                        "isDialog " + dialogId + " Closed: " + isDialogClosed + " historyStateToDisplay: " + historyStateToDisplay);

        // Nothing happens when the dialog state and the displayed history state disagree: closed
        // while OPEN is shown, or open while CLOSE is shown. Example: a closed dialog with OPEN
        // makes the first term false, so no request is sent and the callback is not called.
        if (!(isDialogClosed && historyStateToDisplay == ConversationEndState.OPEN) && !(!isDialogClosed && historyStateToDisplay == ConversationEndState.CLOSE)) {
            // Accounts missing from the foreground service manager's brands return silently,
            // without sending or calling back.
            if (!ForegroundServiceManager.getInstance().brands.contains(this.accountId)) {
                return;
            }

            if (acknowledgedConversations.contains(this.conversationId)) {
                Log2.debug("SendReadAcknowledgementCommand", "Already acknowledged conversation: " + this.conversationId);
                this.callback.onSuccess(this.conversationId);
            } else {
                // Marked before the request goes out, so a second command arriving while this one
                // is pending or waiting for network is treated as already acknowledged.
                acknowledgedConversations.add(this.conversationId);
                String apiVersion = "pusher";
                // The host comes from the service URL registered for the "pusher" key of this
                // account; the read-ack path is appended under it.
                String pusherDomain = this.session.accountsController.getServiceUrl(this.accountId, apiVersion);
                String url = "https://" + pusherDomain + "/api/account/" + this.accountId + "/device/read-ack";
                // Without network the post is wrapped in a TtrConnectionWaiter to run later; the
                // lambda captures url, so the deferred call uses the same target.
                if (InternetConnectionMonitor.isNetworkAvailable()) {
                    postReadAck(url);
                } else {
                    TtrConnectionWaiter ttrConnectionWaiter = new TtrConnectionWaiter(() -> postReadAck(url));
                    ttrConnectionWaiter.execute();
                }
            }
        }
    }
}

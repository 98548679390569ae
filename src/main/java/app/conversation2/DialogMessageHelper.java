/*
 * Builds and starts the async work behind dialog messages and participant details, all through the
 * account's services. Resolve messages are checked for and written through the message store.
 * Participant details are fetched per id, and each fetch finishes in AgentJoinCallback, which may
 * call back into sendUpdateUserRequest here. Every method starts its request and returns at once;
 * results arrive in the callbacks.
 */
package app.conversation2;

import android.text.TextUtils;

import app.audio.ChatExtra;
import app.broadcast2.Callback2;
import app.common.Log2;
import async.AsyncRequest;
import app.errors.ErrorCode;
import app.messaging.callbacks.Account2;
import model.ChatStateEvent;
import app.request.AgentProfileRequest;
import app.profile.ConversationInfo;

public final class DialogMessageHelper {
    public final Account2 services;

    public DialogMessageHelper(Account2 services) {
        this.services = services;
    }

    /**
     * Runs RemovedMessageExistsQuery for the dialog's own id off the calling thread and hands its
     * answer, with all the arguments, to ResolvedDividerResultListener; an empty dialog id only
     * logs and returns.
     */
    public void resolveMessageForDialog(String text1, DialogModel dialog, String dialogId, ChatStateEvent event, boolean typed, Callback2 callback) {
        Account2 model = services;
        DialogController messageStore = model.messageStore;
        String id = dialog.dialogId;

        AsyncRequest request;
        if (TextUtils.isEmpty(id)) {
            Log2.warning("AmsMessages", "getResolveMessageForDialog - dialogId is empty");
            request = null;
        } else {
            request = new AsyncRequest(new RemovedMessageExistsQuery(messageStore, id));
        }

        // nothing to query without a dialog id
        if (request == null) {
            return;
        }

        request.callback = new ResolvedDividerResultListener(this, dialog, event, callback, text1, dialogId, typed);
        request.execute();
    }

    public void createResolveMessage(String dialogId, long timestamp, String text, String originatorId, boolean doCommit, ChatMessage2.MessageType2 type, int serverSequence, Callback2<Void, Exception> callback) {
        Log2.info("DialogUtils", "creating message resolve at time: " + timestamp + " timestamp: " + timestamp);
        // Fixed suffix, so dialog "d42" always gets event id "d42-rm" and each dialog has a single
        // resolve event id.
        String eventId = dialogId + "-rm";
        ChatMessage2 message = new ChatMessage2(originatorId, text, timestamp, dialogId, eventId, type, ChatMessage2.MessageStatus.RECEIVED, ChatExtra.NONE);
        message.serverSequence = serverSequence;
        Account2 model = services;
        AsyncRequest request = model.messageStore.addMessage(message, doCommit);
        // The callback may be null; ResolveMessageCallback skips it then.
        request.callback = new ResolveMessageCallback(callback);
        request.execute();
    }

    /**
     * Three cases: an agent id sends an AgentProfileRequest for it directly; no agent but a dialog
     * id loads the dialog first and lets AgentDetailsResultListener continue; neither only logs.
     */
    public void sendUpdateUserRequest(String channelId, String agentId, String requesterId) {
        if (!TextUtils.isEmpty(agentId)) {
            Account2 model = services;
            AgentProfileRequest request = new AgentProfileRequest(model, channelId, agentId, requesterId, true);
            request.setCallback(null);
            request.execute();
        } else if (TextUtils.isEmpty(requesterId)) {
            Log2.info("DialogUtils", "sendUpdateUserRequest: no dialog id");
        } else {
            Account2 model = services;
            AsyncRequest request = new AsyncRequest<>(() -> model.conversationService.getDialog(requesterId));
            request.callback = new AgentDetailsResultListener(this);
            request.execute();
        }
    }

    public void fetchParticipants(String channelId, String[] participantIds, ConversationInfo.ParticipantKind kind, String requesterId, boolean fetchAll) {
        // participantIds must not be null; each non-empty id starts its own profile fetch, so a
        // duplicate id is fetched twice, and empty ids are logged and skipped.
        for (String agentId : participantIds) {
            if (!TextUtils.isEmpty(agentId)) {
                Account2 model = services;
                AsyncRequest request = model.consumerInfo.fetchConsumer(agentId);
                request.callback = new AgentJoinCallback(this, kind, agentId, requesterId, channelId, fetchAll);
                request.execute();
            } else {
                Log2.error("DialogUtils", ErrorCode.ERR_00000075, "Missing agent ID!");
            }
        }
    }
}

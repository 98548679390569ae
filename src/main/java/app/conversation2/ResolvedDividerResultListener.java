/*
 * Receives whether a resolve message already exists for a dialog and, if not, asks the helper to
 * create one whose text, message type and sequence depend on the dialog type and close reason.
 * When a divider already exists, the callback succeeds with null and nothing is added. Dialogs on
 * the QUARARA channel get no divider, and the callback, if any, gets an error instead.
 */
package app.conversation2;

import app.audio.PendingOffset;
import app.broadcast2.Callback2;
import app.common.Log2;
import model.Channel;
import model.ChatStateEvent;
import model.ConversationPhase;
import async.AsyncRequest;

public final class ResolvedDividerResultListener implements AsyncRequest.ResultCallback {
    public final DialogMessageHelper agentStore;
    public final DialogModel dialog;
    public final ChatStateEvent closeReason;
    public final Callback2 callback;
    public final String contactId;
    public final String fallbackText;
    /**
     * Passed straight through to createResolveMessage.
     */
    public final boolean shouldNotify;

    public ResolvedDividerResultListener(DialogMessageHelper agentStore, DialogModel dialog, ChatStateEvent closeReason, Callback2 callback, String contactId, String fallbackText, boolean shouldNotify) {
        this.agentStore = agentStore;
        this.dialog = dialog;
        this.closeReason = closeReason;
        this.callback = callback;
        this.contactId = contactId;
        this.fallbackText = fallbackText;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public final void onResult(Object result) {
        String dividerText = null;
        Boolean resolved = (Boolean) result;
        Log2.debug("DialogUtils", "DIALOG " + this.dialog.dialogId + " resolved? " + String.valueOf(resolved) + " reason " + this.closeReason);
        boolean hasResolveMsg = resolved;
        Callback2 callback = this.callback;
        // The callback, when present, gets success with null; both branches then stop.
        if (hasResolveMsg) {
            Log2.debug("DialogUtils", "resolved divider for dialog: " + this.dialog.dialogId + " already exists!");
            if (callback != null) {
                callback.onSuccess(null);
                return;
            }
            return;
        }
        DialogModel dialog = this.dialog;
        if (dialog.channel != Channel.ChannelType.QUARARA) {
            DialogMessageHelper agentStore = this.agentStore;
            ChatStateEvent stateEvent = this.closeReason;
            // Divider text: a consumer close uses the consumer id for contactId, an auto close
            // (TIMEOUT or SYSTEM) leaves it null, and any other reason uses fallbackText.
            if (stateEvent == ChatStateEvent.CONSUMER) {
                dividerText = agentStore.services.consumerInfo.getConsumerId(this.contactId);
            } else if (!DialogModel.isAutoClose(stateEvent)) {
                dividerText = this.fallbackText;
            }
            StringBuilder sb = new StringBuilder("adding resolved divider for dialog: ");
            Log2.debug("DialogUtils", sb.append(dialog.dialogId).toString());
            // The divider's time is the dialog's end timestamp passed through
            // PendingOffset.addPendingOffset.
            long addPendingOffset = PendingOffset.addPendingOffset(dialog.endTimestamp);
            Log2.debug("DialogUtils", "Dialog + " + this.dialog.dialogId + " + was closed. Reason: " + this.closeReason.name());
            // MAIN dialogs get SYSTEM_RESOLVED with empty text and -8 for auto closes or -2
            // otherwise; any other dialog type gets SYSTEM_DIALOG_RESOLVED with "dialog closed"
            // and -2.
            if (this.dialog.type == ConversationPhase.MAIN) {
                if (DialogModel.isAutoClose(this.closeReason)) {
                    Log2.debug("DialogUtils", "Dialog + " + this.dialog.dialogId + " was auto closed.");
                    agentStore.createResolveMessage(this.dialog.dialogId, addPendingOffset, "", dividerText, this.shouldNotify, ChatMessage2.MessageType2.SYSTEM_RESOLVED, -8, callback);
                    return;
                }
                agentStore.createResolveMessage(this.dialog.dialogId, addPendingOffset, "", dividerText, this.shouldNotify, ChatMessage2.MessageType2.SYSTEM_RESOLVED, -2, callback);
                return;
            }
            agentStore.createResolveMessage(this.dialog.dialogId, addPendingOffset, "dialog closed", dividerText, this.shouldNotify, ChatMessage2.MessageType2.SYSTEM_DIALOG_RESOLVED, -2, callback);
            return;
        }
        // Without a callback the QUARARA case ends with nothing logged or reported.
        if (callback != null) {
            RuntimeException runtimeException = new RuntimeException("Probably empty cursor. Look at AmsMessages.isResolveMessageForDialogAdded(...) method");
            Log2.warn("DialogUtils", "Probably empty cursor for dialog " + this.dialog.dialogId + " channel " + this.dialog.channel, runtimeException);
            callback.onError(runtimeException);
        }
    }
}

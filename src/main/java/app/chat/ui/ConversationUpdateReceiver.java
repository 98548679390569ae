/*
 * Reacts to conversation broadcasts aimed at the fragment's own conversation. A close broadcast
 * posts a ConversationClosedRunnable to the message list; when no conversation is open, it also
 * hides the quarara fragment and posts a RemoveMessageTask for the active quarara key. A CSAT
 * update broadcast branches on the status ordinal. Ordinal 0 shows the input, handles any secured
 * form and resets the CSAT, pending and brand state. It then shows the conversation panel, or,
 * when CSAT status is 2 and feedback is enabled, updates the CSAT status and fetches dialogs for
 * PostSurveyCheckCallback. Ordinal 2 shows the panel.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import app.conversation2.Conversation;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.CsatStatusUpdate;
import app.messages.list.RemoveMessageTask;
import app.messages.list.ConversationClosedRunnable;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.orange.mysosh.R;
import model.ConversationFormatter;
import model.ConversationStatus;
import config.FeatureFlags;
import async.AsyncRequest;
import async.TaskExecutor;

public class ConversationUpdateReceiver implements ReceiverRegistration.IntentHandler {
    public final ConversationFragment fragment;

    public ConversationUpdateReceiver(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(Context ctx, Intent intent) {
        String convId = intent.getStringExtra("CONVERSATION_TARGET_ID");
        StringLogHelper.logConcat("Got update on brand - conversation state: ", convId, "ConversationFragment");
        // Broadcasts for other conversations are dropped, and so is a missing target id because
        // equals with null is false; the handlers below read the separate CONVERSATION_ID extra.
        if (!fragment.params.fragment.conversationId.equals(convId)) {
            return;
        }
        // Checked before the action comparisons below, which call equals on the action.
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("BROADCAST_UPDATE_CONVERSATION_CLOSED")) {
            handleConversationClosed(intent);
        } else if (intent.getAction().equals("BROADCAST_UPDATE_CSAT_CONVERSATION")) {
            handleDialogUpdate(intent);
        }
    }

    private void handleConversationClosed(Intent intent) {
        String convId = intent.getStringExtra("CONVERSATION_ID");
        Account2 sdkApi = SdkInstanceHolder.getInstance().state;
        ChatMessageListRecyclerView messageList = fragment.messageList;
        // The closing task is posted on every close for this conversation, before the
        // open-conversation check can return.
        messageList.post(new ConversationClosedRunnable(messageList, convId));
        // While a dialog is active, the quarara view is left in place.
        if (sdkApi.conversationRepository.hasOpenConversation(fragment.conversationId)) {
            return;
        }
        ConversationService service = sdkApi.conversationService;
        String quararaConvId = service.activeQuaraRaKey;
        // activeQuaraRaKey is cleared after cleanup so a later close doesn't repeat it.
        if (quararaConvId != null) {
            Log2.debug("ConversationFragment", "handleConversationClosed: hiding CoBrows fragment and removing from view");
            fragment.hideQuararaFragment();
            messageList = fragment.messageList;
            messageList.post(new RemoveMessageTask(messageList, quararaConvId));
            service.activeQuaraRaKey = null;
        }
    }

    private void handleDialogUpdate(Intent intent) {
        String conversationId = intent.getStringExtra("CONVERSATION_ID");
        // The state extra is used as an index into ConversationStatus.values(), so the sender must
        // write the enum ordinal.
        ConversationStatus status = ConversationStatus.values()[intent.getIntExtra("CONVERSATION_STATE", -1)];
        int csatShowStatus = ConversationFormatter.fromValue(intent.getIntExtra("CONVERSATION_SHOWED_CSAT", -1));
        String assignedAgentId = intent.getStringExtra("CONVERSATION_ASSIGNED_AGENT");
        // The switch is on the ordinal: 0 is the closed case, 1 returns at once, 2 shows the
        // panel, and any other ordinal has no effect.
        switch (status.ordinal()) {
            case 0: {
                Log2.debug("ConversationFragment", "handle Dialog Update - conversation is closed. csatShowStatus = " + ConversationFormatter.toName(csatShowStatus));
                fragment.setInputVisible(true);
                // A secured form that is still added gets an OrientationRestoreRunnable posted on
                // its activity's UI thread before the states are reset.
                SecuredFormFragment form = (SecuredFormFragment) fragment.getChildFragmentManager().findFragmentByTag("SecuredFormFragment");
                Log2.debug("ConversationFragment", "hideSecuredFormFragment, fragment = " + form);
                if (form != null && form.isAdded()) {
                    form.requireActivity().runOnUiThread(new OrientationRestoreRunnable(form));
                }
                fragment.resetCsatState();
                fragment.resetPendingState();
                fragment.setConversationBrand(null, false);
                // Only a CSAT show status of 2 continues to the survey path; every other value
                // just shows the conversation panel.
                if (csatShowStatus != 2) {
                    fragment.showConversationPanel();
                    return;
                }
                Log2.warn("ConversationFragment", "Dialog is closed.");
                // With the show_feedback flag off, the panel is not shown either; the method only
                // logs and returns.
                if (!FeatureFlags.isEnabled(R.bool.show_feedback)) {
                    Log2.warn("ConversationFragment", "show_feedback configuration is set to false");
                    return;
                }
                Account2 sdkApi = SdkInstanceHolder.getInstance().state;
                ConversationRepository repository = sdkApi.conversationRepository;
                Conversation conversation = repository.getConversation(fragment.conversationId);
                // The cached conversation is changed only when its id matches the broadcast's id,
                // so a different active conversation is left alone; CsatStatusUpdate runs on the
                // executor either way.
                if (conversation != null && conversationId.equals(conversation.conversationId)) {
                    conversation.setCsatStatus(3);
                }
                TaskExecutor.execute(new CsatStatusUpdate(repository, conversationId));
                // Fetches the conversation's dialogs; PostSurveyCheckCallback gets them along with
                // the assigned agent id.
                AsyncRequest request = sdkApi.conversationService.getDialogs(conversationId);
                // The callback is assigned before execute so it is in place when the result
                // arrives.
                request.callback = new PostSurveyCheckCallback(fragment, assignedAgentId, sdkApi, conversationId);
                request.execute();
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                fragment.showConversationPanel();
                return;
            }
        }
    }
}

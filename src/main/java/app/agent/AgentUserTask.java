package app.agent;

import android.text.TextUtils;

import app.common.Log2;
import app.conversation2.Conversation;
import app.conversation2.DialogModel;
import app.messaging.callbacks.Account2;
import app.request.AgentProfileRequest;

/**
 * Tache asynchrone permettant de rafraichir les données de l'agent dans la conversation active.
 */
public final class AgentUserTask extends SessionSetupTask {
    /**
     * Gives access to the conversation keyed by conversationId and to the active conversation
     * store.
     */
    public final Account2 dataManager;

    /**
     * Constructeur de classe
     *
     * @param dataManager accès aux conversations et aux comptes
     */
    public AgentUserTask(Account2 dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Journalise le message, marque les données de l'agent comme à jour et termine la tâche
     *
     * @param message message journalisé
     */
    public void showStatus(String message) {
        // Every early exit goes through here and sets isAgentDetailsUpdated, so later runs skip
        // the request even when no agent was found.
        Log2.debug("GetAgentUserTask", message);
        // on a first connection the brand has no conversation yet: nothing to mark
        Conversation conversation = dataManager.conversationRepository.getConversation(sessionId);
        if (conversation != null) {
            conversation.isAgentDetailsUpdated = true;
        }
        callback.onSuccess();
    }

    /**
     * Fonction de lancement de la tâche
     */
    @Override
    public void execute() {
        Account2 dataModel = dataManager;
        // Once the flag is set, the task succeeds at once without sending anything.
        Conversation conversation = dataModel.conversationRepository.getConversation(sessionId);
        if (conversation != null && conversation.isAgentDetailsUpdated) {
            callback.onSuccess();
            Log2.debug("GetAgentUserTask", "isAgentDetailsUpdated = true. Do not make a request");
            return;
        }
        Log2.info("GetAgentUserTask", "Running get updated user task...");
        // The request uses the active dialog's ids, which come from a different lookup than the
        // one keyed by conversationId.
        DialogModel dialog = dataModel.conversationService.getActiveDialog();
        if (dialog == null || !dialog.isOpen()) {
            showStatus("No active conversation");
            return;
        }
        String assignedAgentId = dialog.assignedAgentId;
        if (TextUtils.isEmpty(assignedAgentId)) {
            showStatus("No assigned agent for current conversation");
            return;
        }
        String accountId = dialog.targetId;
        String dialogId = dialog.dialogId;
        AgentProfileRequest request = new AgentProfileRequest(dataManager, accountId, assignedAgentId, dialogId, false);
        // Success is reported right after sending, without waiting for the response.
        request.execute();
        showStatus("Bringing assigned agent details...");
    }
}

/*
 * Sends a delivery-status update for one or more message sequence numbers of a dialog over the
 * socket. The single-number constructor also fixes the status. The list constructor leaves the
 * status null, so execute picks it. execute does nothing while the displayed state is CLOSE.
 * Otherwise it builds the request through the static helper and hands it to SocketManager.
 */
package app.chat.command;

import java.util.Arrays;
import java.util.List;

import app.broadcast2.ConversationEndState;
import app.broadcast2.ForegroundServiceManager;
import app.broadcast2.Task2;
import app.chat.request.DeliveryStatusUpdateRequest;
import app.common.Log2;
import app.conversation.PublishEventRequest;
import app.status.AcceptStatus;
import app.messaging.callbacks.MessageCallback;
import app.messaging.callbacks.SdkInstanceHolder;
import app.socket.SocketManager;

public final class AcceptStatusCommand implements Task2 {

    public final String brandId;
    public final String dialogId;
    public final String agentId;
    public final String clientId;
    public final List<Integer> sequenceNumbers;
    /**
     * Travels with the request as its metadata. Neither constructor sets it, so it stays null
     * unless a caller assigns it before execute.
     */
    public MessageCallback callback;
    public AcceptStatus status;

    public AcceptStatusCommand(
        String dialogId,
        String brandId,
        String agentId,
        String clientId,
        int sequenceNumber,
        AcceptStatus status
    ) {
        // Wraps the single number in a fixed-size one-element list, so sequence 7 becomes [7].
        this(dialogId, brandId, agentId, clientId, Arrays.asList(sequenceNumber));
        this.status = status;
    }

    public AcceptStatusCommand(
        String dialogId,
        String brandId,
        String agentId,
        String clientId,
        List<Integer> sequenceNumber
    ) {
        this.dialogId = dialogId;
        this.brandId = brandId;
        this.agentId = agentId;
        this.clientId = clientId;
        this.sequenceNumbers = sequenceNumber;
    }

    @Override
    public final void execute() {

        SdkInstanceHolder sdkInstanceHolder = SdkInstanceHolder.getInstance();
        ConversationEndState endState = sdkInstanceHolder.state.viewParams.stateToDisplay;

        if (endState == ConversationEndState.CLOSE) {
            return;
        }

        // The chosen status is stored in the field, so a second execute reuses it. It is READ when
        // ForegroundServiceManager lists the brand, and ACCEPT otherwise, including when brandId
        // is null.
        if (status == null) {
            if (brandId != null && ForegroundServiceManager.getInstance().brands.contains(brandId)) {
                status = AcceptStatus.READ;
            } else {
                status = AcceptStatus.ACCEPT;
            }
        }

        DeliveryStatusUpdateRequest command = createEtsConversationStatusUpdateRequest(
            dialogId,
            agentId,
            clientId,
            status,
            sequenceNumbers,
            callback);

        Log2.debug("DeliveryStatusUpdateCommand",
            String.format("Sending status update request to the agent. Sequence: %s, Status: %s",
                sequenceNumbers,
                status));

        SocketManager.getInstance().sendRequest(command);
    }

    /**
     * Maps agentId onto the request's conversationId and clientId onto its participantId. The
     * sequence list becomes messageIds and the callback goes in as metadata, under the
     * AcceptStatusEvent type.
     */
    private static DeliveryStatusUpdateRequest createEtsConversationStatusUpdateRequest(String dialogId, String agentId, String clientId, AcceptStatus status, List<Integer> sequenceNumbers, MessageCallback callback) {
        DeliveryStatusUpdateRequest statusCommand = new DeliveryStatusUpdateRequest(dialogId);
        statusCommand.eventType = PublishEventRequest.EventType.AcceptStatusEvent;
        statusCommand.conversationId = agentId;
        statusCommand.participantId = clientId;
        statusCommand.deliveryStatus = status;
        statusCommand.messageIds = sequenceNumbers;
        statusCommand.metadata = callback;
        return statusCommand;
    }
}

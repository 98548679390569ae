/*
 * Asks the account's AgentController for a conversation's messages from a given sequence and
 * learns of completion by broadcast. setListener must run before the result arrives. It builds the
 * receiver only once, for an action ending in the visitor id, and registers it on every call.
 * MessageEventReceiver later unregisters it and reports to the listener.
 */
package app.chat.command;

import app.agent.AgentController;
import app.agent.TaskListener;
import app.broadcast2.ReceiverRegistration;
import app.chat.ui.LogUtils;
import app.common.Log2;
import app.common.Logger;
import app.messaging.callbacks.Account2;

public final class QueryMessagesUMSCommand extends BaseCommand {
    public ReceiverRegistration eventReceiver;
    public final int sequence;

    public QueryMessagesUMSCommand(
        Account2 context,
        String conversationId,
        String dialogId,
        String visitorId,
        int sequence,
        boolean closeAfter
    ) {
        super(context, conversationId, dialogId, visitorId, closeAfter);
        this.sequence = sequence;
    }

    @Override
    public final void setListener(TaskListener listener) {
        this.listener = listener;
        if (eventReceiver == null) {
            ReceiverRegistration.ReceiverFilter messageEventFilter = new ReceiverRegistration.ReceiverFilter();
            // The action is the fixed prefix with visitorId appended and no separator, so visitor
            // v1 listens for MESSAGE_EVENT_COMPLETEDv1. Commands for different visitors therefore
            // do not receive each other's events.
            String action = "MESSAGE_EVENT_COMPLETED" + this.visitorId;
            messageEventFilter.filter.addAction(action);
            MessageEventReceiver messageEventReceiver = new MessageEventReceiver(this);
            eventReceiver = new ReceiverRegistration(messageEventFilter, messageEventReceiver);
        }
        eventReceiver.register();
    }

    @Override
    public final void execute() {
        Logger logger = Log2.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Sending query messages from sequence ");
        LogUtils.logWithBuilder(sequence, "QueryMessagesUMSCommand", sb);
        Account2 account = this.context;
        AgentController ec = account.agentController;
        int seq = this.sequence;
        boolean close = this.closeAfter;
        ec.queryMessages(account, this.conversationId, this.dialogId, this.visitorId, seq, close);
    }

}

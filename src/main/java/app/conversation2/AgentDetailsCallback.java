/*
 * Receives a loaded Conversation and tells the account's agent-details handler that there is no
 * agent, passing whether the conversation state is OPEN.
 */
package app.conversation2;

import app.common.Log2;
import async.AsyncRequest;
import model.ConversationStatus;

/**
 * Handler for a callback on agent details
 */
public final class AgentDetailsCallback implements AsyncRequest.ResultCallback {


    public final ConversationUtils utils;

    public AgentDetailsCallback(ConversationUtils utils) {
        this.utils = utils;
    }


    @Override
    public void onResult(Object data) {
        // A null data value passes this cast but then fails at c.state.
        final Conversation c = (Conversation) data;
        Log2.log("ConversationUtils", "onResult: Calling agent details callback with null agent");
        utils.getAccount().onAgentDetails(null, (c.state == ConversationStatus.OPEN));
    }
}

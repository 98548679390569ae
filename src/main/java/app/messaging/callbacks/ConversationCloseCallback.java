/*
 * Second step of a cleanup chain run after a deletion: it resets the conversation service cache,
 * tells the repository the conversation's list is empty, then starts a TargetQuery for the same id
 * whose result goes to ControllerStopCallback. The incoming count is not used.
 */
package app.messaging.callbacks;

import app.conversation2.ConversationRepository;
import app.conversation2.TargetQuery;
import async.AsyncRequest;

public final class ConversationCloseCallback implements AsyncRequest.ResultCallback<Integer>
{
    public final Account2 controller;
    public final String conversationId;

    public ConversationCloseCallback(String conversationId, Account2 controller)
    {
        this.controller = controller;
        this.conversationId = conversationId;
    }

    @Override
    public final void onResult(Integer deleteCount)
    {
        Account2 controller = this.controller;
        controller.conversationService.resetCache();
        ConversationRepository conversationRepository = controller.conversationRepository;
        String conversationId = this.conversationId;
        conversationRepository.onEmptyConversationList(conversationId);
        // The next request starts only after the cache reset and the empty-list notice above, so
        // the repository is already updated when the TargetQuery runs.
        AsyncRequest<Integer> request = new AsyncRequest<Integer>(new TargetQuery(conversationRepository, conversationId));
        request.callback = new ControllerStopCallback(controller);
        request.execute();
    }
}

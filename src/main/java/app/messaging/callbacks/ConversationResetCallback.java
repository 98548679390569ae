/*
 * First link of a cleanup chain after a deletion: it drops the conversation id from the
 * conversation service cache, then runs a TargetIdLoader for that id and hands its result to
 * ConversationCloseCallback, which carries the cleanup on to the repository.
 */
package app.messaging.callbacks;

import app.conversation2.ConversationService;
import app.conversation2.TargetIdLoader;
import async.AsyncRequest;

public final class ConversationResetCallback implements AsyncRequest.ResultCallback<Integer>
{
    public final Account2 controller;
    public final String conversationId;

    public ConversationResetCallback(String conversationId, Account2 controller)
    {
        this.controller = controller;
        this.conversationId = conversationId;
    }

    @Override
    public final void onResult(Integer deleteCount)
    {
        Account2 controller = this.controller;
        // The getClass call throws NullPointerException when the session is null, stopping the
        // chain before any cache change; its value is not used.
        controller.session.getClass();
        ConversationService conversationService = controller.conversationService;
        String conversationId = this.conversationId;
        // The id leaves the cache before the loader is built, so the loader starts after this
        // removal.
        conversationService.removeFromCache(conversationId);
        AsyncRequest<Integer> request = new AsyncRequest<Integer>(new TargetIdLoader(conversationService, conversationId));
        request.callback = new ConversationCloseCallback(conversationId, controller);
        request.execute();
    }
}

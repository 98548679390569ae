/*
 * Ends a cleanup chain after a deletion request: it resets the conversation repository cache of
 * the given Account2 and ignores the count it receives.
 */
package app.messaging.callbacks;

import async.AsyncRequest;

public final class ControllerStopCallback implements AsyncRequest.ResultCallback<Integer>
{
    public final Account2 controller;

    public ControllerStopCallback(Account2 controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onResult(Integer deleteCount)
    {
        controller.conversationRepository.resetCache();
    }
}

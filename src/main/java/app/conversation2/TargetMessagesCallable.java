/*
 * Loads messages for one target id through the store's loadMessages, passing the limit and time
 * window unchanged and returning whatever it gives.
 */
package app.conversation2;

import async.AsyncRequest;

public final class TargetMessagesCallable implements AsyncRequest.DataLoader {
    public final DialogController messageStore;
    public final String targetId;
    public final int limit;
    public final long startTime;
    public final long endTime;

    public TargetMessagesCallable(DialogController messageStore, String targetId, int limit, long startTime, long endTime) {
        this.messageStore = messageStore;
        this.targetId = targetId;
        this.limit = limit;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object load() {
        // The query target is fixed to TargetId, so targetId is matched as a target id and not as
        // a dialog or conversation id.
        return this.messageStore.loadMessages(DialogController.MessageQueryTarget.TargetId, this.targetId, this.limit, this.startTime, this.endTime);
    }
}

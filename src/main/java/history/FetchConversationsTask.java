package history;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.agent.ConversationOrigin;
import app.common.Log2;

/**
 * Waits (on its own thread) until the message fetches of the saved conversations have come back,
 * each one putting its conversation's index into the queue, then marks the brand's history saved.
 */
public final class FetchConversationsTask implements Runnable {

    public final ConversationOrigin origin;
    public final int fetchCount;
    public final BlockingQueue<Integer> queue;
    public final String brandId;

    public FetchConversationsTask(final ConversationOrigin origin, final int fetchCount, final BlockingQueue<Integer> queue,
                                  final String brandId) {
        this.origin = origin;
        this.fetchCount = fetchCount;
        this.queue = queue;
        this.brandId = brandId;
    }

    @Override
    public void run() {
        int done = 0;
        try {
            // a fetch that never answers must not hold the history back: 30 s per answer
            while (done < fetchCount && queue.poll(30, TimeUnit.SECONDS) != null) {
                done++;
            }
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Log2.debug("FetchConversationManager", "Query messages responses: " + done + " of " + fetchCount);
        origin.queueStates.put(queue.hashCode(), done >= fetchCount);
        origin.onConversationsSaved(brandId);
    }
}

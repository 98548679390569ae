/*
 * Runnable that sets the queue's messageHandler when run. Run on the queue's own thread, the swap
 * applies to messages handled after it.
 */
package app.audio;

public final class ListenerAssigner implements Runnable {
    public final DispatchQueue queue;
    public final MessageHandler handler;

    public ListenerAssigner(DispatchQueue queue, MessageHandler handler) {
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.queue.messageHandler = this.handler;
    }
}

package app.messaging.callbacks;

/** Tells the delegate, on the main thread, that the conversation on screen is to be loaded again. */
public final class ConversationRefreshRunnable implements Runnable {
    public final MessagingEventDispatcher owner;

    public ConversationRefreshRunnable(MessagingEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delegate.onConversationRefresh();
    }
}

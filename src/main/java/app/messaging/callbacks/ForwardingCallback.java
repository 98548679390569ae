/*
 * Wraps a CompletionCallback and passes onComplete straight through, so a new object can be handed
 * out in place of the original delegate.
 */
package app.messaging.callbacks;


public final class ForwardingCallback implements CompletionCallback
{
    public final CompletionCallback delegate;

    public ForwardingCallback(CompletionCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onComplete()
    {
        delegate.onComplete();
    }
}

package app.messaging.callbacks;

/** Told once a step of the SDK's shutdown has finished. */
public interface CompletionCallback {
    void onComplete();
}

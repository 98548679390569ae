/*
 * Callback receiving an EngagementErrorType together with a throwable of type E.
 */
package util.callback;

public interface ErrorCallback<T, E extends Throwable> {
    void onError(EngagementErrorType type, E error);
}

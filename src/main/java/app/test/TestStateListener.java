/*
 * Callbacks for a test's lifecycle: start, integer progress, stop, completion and timeout.
 */
package app.test;

public interface TestStateListener {
    void onCompleted();
    void onProgress(int i);
    void onStarted2();
    void onStopped2();
    void onTimeout();
}

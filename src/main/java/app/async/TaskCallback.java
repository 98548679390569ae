/*
 * Callback contract reporting whether an asynchronous task succeeded or failed with an exception.
 */
package app.async;

public interface TaskCallback {
    void onSuccess();
    void onFailure( Exception e);
}

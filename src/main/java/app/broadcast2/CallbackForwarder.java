/*
 * Wraps one TaskCallback and hands each failure and success straight to it, on the calling thread.
 */
package app.broadcast2;

import app.async.TaskCallback;

public final class CallbackForwarder implements TaskCallback {
	/**
	 * Set once in the constructor; a null callback here fails only when a result is forwarded.
	 */
	public final TaskCallback delegate;

	public CallbackForwarder(TaskCallback callback) {
		this.delegate = callback;
	}

	@Override
	public final void onFailure(Exception exc) {
		this.delegate.onFailure(exc);
	}

	@Override
	public final void onSuccess() {
		this.delegate.onSuccess();
	}
}

/*
 * Adapts a ChatCallback to the Callback2 interface: an error is cast to Exception and passed to
 * onFailure, and a success calls onSuccess without its result.
 */
package app.evdedex;

import app.broadcast2.Callback2;
import listeners.ChatCallback;

public final class CallbackAdapter implements Callback2 {
	public final ChatCallback callback;

	public CallbackAdapter(ChatCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(Throwable result) {
		callback.onFailure((Exception) result);
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess();
	}
}

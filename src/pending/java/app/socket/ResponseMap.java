package app.socket;

import androidx.annotation.Nullable;

import app.common.Log2;
import app.messaging.callbacks.ControllerHolder;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseMap {

	/**
	 * map of active responses, mapping is an ID of request -> responseHandler used to handle response
	 */
	public ConcurrentHashMap<Long, ResponseHandler> pendingResponses;
	@Nullable
	public ControllerHolder handler;

	/**
	 * Notifies all waiting response handlers that the socket was closed and clears the map.
	 */
	public final void onSocketClosed() {
		// Request ids are masked before they are logged.
		Log2.debug("ResponseMap", "onSocketClosed: sending event to all waiting requests. map = " + Log2.mask(
				Arrays.toString(
				this.pendingResponses.keySet().toArray())));

		// Iteration is weakly consistent, so a handler registered during this loop may be cleared
		// without being notified.
		for (ResponseHandler pendingResponse : this.pendingResponses.values()) {
			pendingResponse.onSocketClosed();
		}

		this.pendingResponses.clear();
	}
}

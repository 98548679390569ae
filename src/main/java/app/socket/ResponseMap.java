package app.socket;

import androidx.annotation.Nullable;

import app.common.Log2;
import app.conversation.SocketRequest;
import app.messaging.callbacks.ControllerHolder;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseMap {

	/**
	 * map of active responses, mapping is an ID of request -> responseHandler used to handle response
	 */
	public ConcurrentHashMap<Long, ResponseHandler> pendingResponses;
	@Nullable
	public ControllerHolder handler;

	/**
	 * Hands a message received on the socket to the handler waiting for it: the one registered
	 * under the message's reqId, else those whose key is the message's type. A handler that
	 * takes a reply to its request is removed.
	 */
	public final void onMessage(final String text) {
		try {
			final JSONObject json = new JSONObject(text);
			final long reqId = json.optLong("reqId", -1L);
			final ResponseHandler byId = this.pendingResponses.get(reqId);
			if (byId != null) {
				this.pendingResponses.remove(reqId);
				final Object data;
				try {
					data = byId.parse(json);
				} catch (JSONException e) {
					notifyRequestListeners(byId, null);
					throw e;
				}
				byId.isResponseFor(data);
				notifyRequestListeners(byId, data);
				return;
			}
			for (ResponseHandler handler : this.pendingResponses.values()) {
				// a handler waiting only for the reply to its request has no key
				if (json.optString("type").equals(handler.getKey())) {
					try {
						handler.isResponseFor(handler.parse(json));
					} catch (JSONException e) {
						Log2.debug("ResponseMap", "onMessage: message not parsed by handler " + Log2.mask(text));
					}
				}
			}
		} catch (JSONException e) {
			Log2.debug("ResponseMap", "onMessage: not a JSON message " + Log2.mask(text));
		}
	}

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
			notifyRequestListeners(pendingResponse, null);
		}

		this.pendingResponses.clear();
	}

	/**
	 * Tells the listeners of the handler's request (SocketRequest.listeners) how it ended: the parsed
	 * reply, or a failure when there is none (unparsable reply, socket closed). A handler that
	 * takes notifications only has no request.
	 */
	private static void notifyRequestListeners(final ResponseHandler handler, final Object data) {
		final SocketRequest request = handler.request;
		if (request == null) {
			return;
		}
		for (Object listener : request.listeners) {
			if (data != null) {
				((ResponseCallback) listener).onSuccess(data);
			} else {
				((ResponseCallback) listener).onFailure();
			}
		}
	}
}

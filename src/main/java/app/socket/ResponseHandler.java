package app.socket;

import app.conversation.SocketRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class to handle server responses
 *
 * @param <DATA> server response
 * @param <REQUEST>  source request
 */
public abstract class ResponseHandler<DATA, REQUEST extends SocketRequest> {

	/**
	 * Set by SocketManager just before the handler is registered under the request's unique id.
	 */
	public REQUEST request;

	/**
	 * Takes a message and does nothing with it by default.
	 *
	 * @return this handler, to allow chaining of calls
	 */
	public ResponseHandler withMessage(final String message) {
		// The base version ignores the message; subclasses that need it override this.
		return this;
	}

	/**
	 * Called when the socket is closed while this handler waits for a response.
	 */
	public void onSocketClosed() {
	}


	public abstract String getKey();


	/**
	 * Returns true if the given response belongs to this handler.
	 *
	 * @param response to match request with
	 * @return boolean
	 */
	public abstract boolean isResponseFor(final DATA response);


	/**
	 * Parses the server JSON response.
	 *
	 * @param jsonResponse to process
	 * @return processed response
	 */
	public abstract DATA parse(final JSONObject jsonResponse) throws JSONException;
}

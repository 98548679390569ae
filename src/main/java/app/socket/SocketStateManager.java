package app.socket;

import androidx.annotation.NonNull;

import app.common.Log2;
import app.events.SelectionCallback;

import java.util.ArrayList;

/**
 * Holds the current state of a socket and notifies the registered listeners when it changes.
 */
public final class SocketStateManager {

	public SocketState state;

	@NonNull // Listeners of state
	public ArrayList<SelectionCallback> listeners;
	/**
	 * Returns current state of socket
	 *
	 * @return SocketState
	 */
	public final SocketState getState() {
		Log2.debug("SocketStateManager", "getState");
		synchronized (this) {
			return this.state;
		}
	}


	/**
	 * Sets updated state and notifies the listeners if it differs from the current one.
	 *
	 * @param state new socket state
	 */
	public final void setState(final SocketState state) {
		synchronized (this) {
			// Setting the current state again notifies nobody.
			if (this.state != state) {
				Log2.debug("SocketStateManager", "new socket state "+ state.name());
					this.state = state;

					// Listeners run on a copy while the lock is held, so they may change the list,
					// but other threads calling getState or setState wait until all have returned.
					for(Object listenerObject : new ArrayList(this.listeners)) {
						SelectionCallback socketStateListener = (SelectionCallback) listenerObject;
						Log2.debug("SocketStateManager", "Calling listener "+socketStateListener.toString() +
								" new socket state ".concat(state.name()));
						socketStateListener.onChange(this.state);
					}

				return;
			}

			Log2.debug("SocketStateManager", "Request state and current state are equal");
		}
	}

}

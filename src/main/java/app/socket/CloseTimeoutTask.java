/*
 * Forces a socket that is stuck closing into the CLOSED state. SocketHandler.changeState posts it
 * on the request queue with a 5000 ms delay and may cancel it before it runs.
 */
package app.socket;

import app.common.Log2;

public final class CloseTimeoutTask implements Runnable {

	public final SocketHandler socketHandler;


	// if isn't changed to closed state force it.
	public CloseTimeoutTask(final SocketHandler socketHandler) {
		this.socketHandler = socketHandler;
	}


	@Override
	public final void run() {
		// If the state has moved on from CLOSING, the close finished normally and there is nothing
		// to force.
		if(this.socketHandler.stateManager.getState() != SocketState.CLOSING) {
			return;
		}

		Log2.debug("SocketHandler", "onStateChanged timeout expired on state CLOSING. force closing socket. ");
		SocketStateManager stateManager = this.socketHandler.stateManager;
		if(stateManager == null) {
			Log2.debug("SocketHandler", "Can't finalizeClosing. Connection is closed.");
			return;
		}
		// Setting CLOSED notifies the state listeners. ResponseMap.onSocketClosed then fails every
		// pending request's listeners and clears the map.
		stateManager.setState(SocketState.CLOSED);
		this.socketHandler.responseMap.onSocketClosed();
	}
}

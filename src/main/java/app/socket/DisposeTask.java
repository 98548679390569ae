/*
 * Tears down a SocketHandler: it drops the state listeners, disposes both dispatch queues and
 * nulls the queues, state manager and wrapper.
 */
package app.socket;

import app.common.Log2;

public final class DisposeTask implements Runnable {

	public final SocketHandler socketHandler;


	public DisposeTask(SocketHandler socket) {
		this.socketHandler = socket;
	}


	@Override
	public final void run() {
		SocketHandler socket = this.socketHandler;
		Log2.info("SocketHandler", "dispose SocketHandler");
		// A second run finds webSocketWrapper null and does nothing.
		if(socket.webSocketWrapper != null) {
			SocketStateManager stateManager = socket.stateManager;
			if(stateManager != null) {
				Log2.info("SocketStateManager", "dispose");
				// Clears under the manager's own lock, the same lock setState and addStateListener
				// take.
				synchronized (stateManager) {
					stateManager.listeners.clear();
				}
				socket.requestQueue.disposeQueue();
				socket.pendingQueue.disposeQueue();
				socket.requestQueue = null;
				socket.pendingQueue = null;
				// Once this is null, changeState only logs and SocketManager.getSocketState
				// reports INIT.
				socket.stateManager = null;
				socket.webSocketWrapper = null;
			}
		}
	}
}

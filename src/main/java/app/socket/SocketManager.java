package app.socket;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.audio.DispatchQueue;
import app.chat.ui.StringLogHelper;
import app.common.Log2;
import app.conversation.SocketRequest;
import app.errors.ErrorCode;
import app.events.SelectionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and holds one {@link SocketHandler} per socket key
 * and sends new requests to the corresponding socket.
 * Serves as a singleton.
 */
public final class SocketManager {

	@Nullable // The socket factory, created on first use
	public SocketHandlerFactory handlerFactory;
	public static volatile SocketManager instance;
	public final Object lock = new Object();
	public final ResponseMap responseMap;
	public final HashMap<String, SocketHandler> socketHandlers;


	public SocketManager() {
		this.responseMap = new ResponseMap();
		this.responseMap.pendingResponses = new ConcurrentHashMap<>();
		this.responseMap.handler = null;
		this.socketHandlers = new HashMap<>();
	}


	public static SocketManager getInstance() {
		// Double-checked locking; instance is volatile so other threads see a fully built manager.
		if (instance == null) {
			synchronized (SocketManager.class) {
				if (instance == null) {
					instance = new SocketManager();
				}
			}
		}

		return instance;
	}

	// Returns the handler for the given socket key, creating it on first use
	public final SocketHandler getOrCreateSocketHandler(final String socketKey) {
		if (this.handlerFactory == null) {
			this.handlerFactory = new SocketHandlerFactory();
		}

		// An empty or null key gives null, so every caller must check the result.
		if (TextUtils.isEmpty(socketKey)) {
			Log2.error("SocketManager", ErrorCode.ERR_00000049, "Can\'t obtain socket! url is empty");
			return null;
		}

		// Lookup and insert share one lock, so two threads asking for the same key get the same
		// handler.
		synchronized (this.lock) {
			SocketHandler socketHandler = this.socketHandlers.get(socketKey);
			if (socketHandler == null) {
				socketHandler = SocketHandlerFactory.create(this.responseMap);
				this.socketHandlers.put(socketKey, socketHandler);
			}

			return socketHandler;
		}
	}

	public final SocketHandler getSocketHandler(final SocketRequest request) {
		if (request == null) {
			Log2.error("SocketManager", ErrorCode.ERR_0000004A, "can\'t get SocketHandler with null request");
			return null;
		}

		Log2.debug("SocketManager", "getSocketHandler req id "+request.uniqueId);
		// Requests without a handler are sent with no response tracking.
		ResponseHandler responseHandler = request.createHandler();
		if (responseHandler != null) {
			Log2.debug("SocketManager", "getResponseHandler for request "+request.uniqueId +" is not null");
			responseHandler.request = request;
			long reqId = request.uniqueId;
			ConcurrentHashMap<Long, ResponseHandler> pendingResponses = this.responseMap.pendingResponses;
			// A handler already registered under the same id is replaced.
			pendingResponses.remove(reqId);
			// Registered before the socket is looked up, so it stays in the map even when the tag
			// is empty and null is returned.
			pendingResponses.put(reqId, responseHandler);
		}

		// The request's tag is the socket key.
		return getOrCreateSocketHandler(request.tag);
	}
	/**
	 * Returns appropriate {@link SocketState} (or {@link SocketState#INIT} if no handler was found) for given socket key
	 *
	 * @param socketKey to get handler for
	 * @return SocketState
	 */
	public final SocketState getSocketState(final String socketKey) {
		synchronized (this.lock) {
			final SocketHandler socketHandler = this.socketHandlers.get(socketKey);
			if (socketHandler != null) {
				// If stateManager is null than state is INIT.
				final SocketStateManager stateManager = socketHandler.stateManager;
				// A null state manager, as left by DisposeTask, is reported as INIT.
				return stateManager == null ? SocketState.INIT : socketHandler.stateManager.getState();
			} else {
				return SocketState.INIT;
			}
		}
	}

	/**
	 * Adds state listener for corresponding socket, if it is not registered yet.
	 *
	 * @param socketKey to add listener to
	 * @param listener  to add for provided socket
	 */
	public final void addStateListener(final String socketKey, final SelectionCallback listener) {
		// Unlike removeStateListener, this creates the handler for an unknown key.
		SocketHandler socketHandler = getOrCreateSocketHandler(socketKey);
		if(socketHandler != null) {
			SocketStateManager stateManager = socketHandler.stateManager;
			Log2.info("SocketStateManager", "register SocketStateListener " + listener.hashCode());
			synchronized (stateManager) {
				// The contains check under the manager's lock keeps each listener registered once.
				if (!stateManager.listeners.contains(listener)) {
					stateManager.listeners.add(listener);
				}
			}
		}
	}

	public final void sendRequest(final SocketRequest request) {
		SocketHandler socketHandler = getSocketHandler(request);
		if(socketHandler != null) {
			Log2.info("SocketManager", "Sending request " + request.getName());
			String body = request.getBody();
			StringLogHelper.logConcat("Sending message ", body, "SocketHandler");
			// The body is only queued here; SendMessageTask decides on the queue thread whether to
			// send it or keep it pending.
			socketHandler.requestQueue.post(socketHandler.new SendMessageTask(body));
		}
	}

	/**
	 * Removes provided {@link SelectionCallback} for corresponding socket handler.
	 *
	 * @param socketKey to remove listener for
	 * @param listener  to unsubscribe
	 */
	public final void removeStateListener(final String socketKey, final SelectionCallback listener) {
		SocketHandler socketHandler;
		synchronized (this.lock) {
			// Only the map lookup is locked; an unknown key is ignored and no handler is created.
			socketHandler = this.socketHandlers.get(socketKey);
		}

		if(socketHandler != null) {
			SocketStateManager stateManager = socketHandler.stateManager;
			Log2.info("SocketStateManager", "unregister SocketStateListener " + listener.hashCode());
			synchronized (stateManager) {
				stateManager.listeners.remove(listener);
			}
		}
	}

	public static final class SocketHandlerFactory {

		public static SocketHandler create(final ResponseMap responseMap) {
			SocketHandler socket = new SocketHandler();
			socket.closeTimeoutTask = null;
			socket.responseMap = responseMap;
			socket.pendingMessages = new LinkedList();

			if(socket.schedulerFactory == null) {
				socket.schedulerFactory = new SocketHandler.SchedulerFactory();
			}

			if(socket.clockProvider == null) {
				socket.clockProvider = new SocketHandler.ClockProvider();
			}

			if(socket.settings == null) {
				socket.settings = new SocketHandler.HandlerSettings();
			}

			socket.requestQueue = new DispatchQueue("SocketHandler_Requests", 0);
			socket.pendingQueue = new DispatchQueue("SocketHandler_Requests", 0);
			// The state manager must exist before changeState, which returns early without it.
			SocketStateManager stateManager = new SocketStateManager();
			stateManager.listeners = new ArrayList<>();
			stateManager.state = SocketState.INIT;
			socket.stateManager = stateManager;
			WebSocketWrapper socketWrapper = new WebSocketWrapper();
			socketWrapper.socketHandler = socket;
			// The state is already INIT, so setState only logs and no listener is called.
			socket.changeState(SocketState.INIT);
			// DisposeTask checks this field, so cleanup applies only once it is set.
			socket.webSocketWrapper = socketWrapper;
			return socket;
		}
	}
}

/*
 * Logout teardown run as an Action. It steps through several app-wide singletons in a fixed order.
 * First it withdraws each foreground brand, which broadcasts that brand's exit. Next it stops
 * every socket handler and discards SocketManager's singleton. It then shuts down the shared
 * thread pools and stops the database executor or closes the database. Finally it detaches the
 * connectivity monitor, empties the config's handler and drops the session. The callback runs only
 * after all of this, so it sees the torn-down state.
 */
package app.broadcast2;

import app.actions.Action;
import app.audio.ThreadPools;
import app.common.Log2;
import app.database.DatabaseManager;
import app.database.TaskExecutor;
import app.socket.DisposeTask;
import app.socket.ResponseMap;
import app.socket.SocketHandler;
import app.socket.SocketManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LogoutTask implements Action {
	public final AnalyticsConfig.LogoutFlow owner;
	public final Action callback;

	public LogoutTask(AnalyticsConfig.LogoutFlow owner, Action callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void perform() {
		Log2.debug("Infra", "Shutting down for logout...");
		AnalyticsConfig config = owner.outer;
		AnalyticsConfig instance = AnalyticsConfig.instance;
		// getClass() here only forces a NullPointerException early if the owning config is null.
		config.getClass();
		// Leave the foreground state of every brand
		ForegroundServiceManager manager = ForegroundServiceManager.getInstance();
		// Iterates a copy because unregisterBrand removes ids from brands. Looping over the live
		// set would throw ConcurrentModificationException.
		for (String brandId : new HashSet<>(manager.brands)) {
			manager.unregisterBrand(brandId);
		}
		for (String brandId : manager.pendingBrands) {
			manager.unregisterBrand(brandId);
		}
		manager.brands.clear();
		// Kill all sockets
		final SocketManager manager2 = SocketManager.getInstance();
		manager2.getClass();
		Log2.info("SocketManager", "Shutting down all");
		// Each handler is fetched and torn down under the manager's lock. A key whose handler is
		// already gone is skipped.
		for (String key : (Set<String>) manager2.socketHandlers.keySet()) {
			Log2.debug("SocketManager", "kill socket");
			synchronized (manager2.lock) {
				SocketHandler socketHandler = (SocketHandler) manager2.socketHandlers.get(key);
				if (socketHandler == null) {
					continue;
				}
				socketHandler.disconnect();
				socketHandler.requestQueue.stop();
				socketHandler.responseQueue.stop();
				socketHandler.requestQueue.clearAll(new DisposeTask(socketHandler));
				socketHandler.listeners.clear();
			}
		}
		// Once every handler is stopped, the map is emptied and pending responses are dropped. The
		// static instance is nulled so the old manager is no longer reachable through that field.
		manager2.socketHandlers.clear();
		ResponseMap responseMap = manager2.responseMap;
		responseMap.onSocketClosed();
		responseMap.pendingResponses.clear();
		SocketManager.instance = null;
		// Shut down the shared executors
		synchronized (ThreadPools.lock) {
			try {
				if (ThreadPools.scheduledPool != null) {
					Log2.debug("ThreadPoolExecutor", "Start killing mScheduledExecutor");
					// shutdownNow interrupts running tasks. Each pool then gets up to one second
					// to finish, so this block can wait about two seconds. A timeout is only
					// logged, and the field is still cleared.
					ThreadPools.scheduledPool.shutdownNow();
					if (!ThreadPools.scheduledPool.awaitTermination(1L, TimeUnit.SECONDS)) {
						Log2.warn("ThreadPoolExecutor", "Scheduled executor did not terminate in time.");
					}
					ThreadPools.scheduledPool = null;
					Log2.debug("ThreadPoolExecutor", "Finished killing mScheduledExecutor");
				}
				if (ThreadPools.executor != null) {
					Log2.debug("ThreadPoolExecutor", "Start killing mExecutor");
					ThreadPools.executor.shutdownNow();
					if (!ThreadPools.executor.awaitTermination(1L, TimeUnit.SECONDS)) {
						Log2.warn("ThreadPoolExecutor", "Immediate executor did not terminate in time.");
					}
					ThreadPools.executor = null;
					Log2.debug("ThreadPoolExecutor", "Finished killing mExecutor");
				}
			} catch (InterruptedException e) {
				// If the current thread was interrupted while waiting, re-interrupt it.
				Thread.currentThread().interrupt();
				// If the first wait is interrupted, the remaining executor is not shut down in
				// this pass, and its field stays set.
				Log2.error("ThreadPoolExecutor", "Error killing Executors", e);
			}
		}
		// Stop the database executor, or close the database once it is stopped
		DatabaseManager manager3 = DatabaseManager.getInstance();
		try {
			// An already stopped executor means the database can be closed now. Otherwise the
			// executor is only told to stop, and the database stays open in this call. Any
			// exception here falls back to closing the database.
			if (TaskExecutor.executor.isShutdown() || TaskExecutor.executor.isTerminated()) {
				manager3.database.close();
				Log2.info("DatabaseManager", "closed db.");
			} else {
				synchronized (TaskExecutor.class) {
					TaskExecutor.executor.shutdownNow();
				}
			}
		} catch (Exception e) {
			manager3.database.close();
			Log2.info("DatabaseManager", "closed db.");
		}
		config.connectionMonitor.unregister();
		// Passing null removes every pending callback and message posted to this handler.
		config.handler.removeCallbacksAndMessages(null);
		config.session = null;
		// Runs last, after every resource above has been released.
		callback.perform();
	}
}

/*
 * Listens for TCP connections and hands each accepted socket to a new ResponseSink, which is
 * tracked in connections until removeConnection drops it. run loops while running is true. A
 * SocketException after running turns false is logged as a normal stop, and other failures are
 * logged as errors. Both catch paths call stopCallback.stop(), and finally closes the socket on
 * every exit.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import privacy.anonymous.AnonymousFilter2;
import logging.Logger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TcpServer implements Runnable {

    public final KpiProviderHost tracker;
    public final ManagerRegistry2 listener;
    public final LocalServerConfig config;
    public final AnonymousFilter2 dispatcher;
    public final List filters;
    public final Looper looper;
    public final StopCallback stopCallback;
    public final Context context;

    /**
     * Changed only under its own monitor: run adds each new connection and removeConnection
     * removes it, both while holding that lock.
     */
    public final ArrayList connections = new ArrayList();
    /**
     * Null when pollIntervalSec is not positive; run then logs the failure and returns without
     * serving.
     */
    public final ServerSocket serverSocket;

    /**
     * Set true once run starts serving. It must already be false when the socket is closed for the
     * stop to be logged as normal.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public TcpServer(
            Context context,
            LocalServerConfig config,
            ManagerRegistry2 listener,
            KpiProviderHost tracker,
            AnonymousFilter2 dispatcher,
            List filters,
            Looper looper,
            StopCallback stopCallback)
            throws IOException {
        this.context = context;
        this.config = config;

        // pollIntervalSec is used as the port number. The socket binds here, so a port already in
        // use throws IOException from the constructor. Zero or a negative value means no server.
        if (config.pollIntervalSec > 0) {
            this.serverSocket = new ServerSocket(config.pollIntervalSec);
        } else {
            this.serverSocket = null;
        }

        this.listener = listener;
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.filters = filters;
        this.looper = looper;
        this.stopCallback = stopCallback;
    }

    /**
     * Removes by equals under the same lock run uses for adding; a connection that is not in the
     * list is left as a no-op.
     */
    public final void removeConnection(final ResponseSink connection) {
        synchronized (connections) {
            connections.remove(connection);
        }
    }

    @Override
    public final void run() {
        // The socket is null when the port setting was not positive, and then nothing is served.
        if (this.serverSocket == null) {
            Logger.logInfo("ANITE-SERVER", "Failed to init anite server");
            return;
        }

        Logger.logInfo(
                "ANITE-SERVER",
                "Server::TCP server is running on " + this.serverSocket.getLocalPort());
        this.running.set(true);

        try {
            while (this.running.get()) {
                // accept blocks until a client connects. Each ResponseSink is given this server
                // along with the shared context, handlers and config.
                Socket socket = this.serverSocket.accept();

                final ResponseSink connection =
                        new ResponseSink(
                                this.context,
                                this.listener,
                                this.tracker,
                                this.dispatcher,
                                this.filters,
                                this.looper,
                                socket,
                                this.config,
                                this);
                // The connection is listed before start is called on it.
                synchronized (this.connections) {
                    this.connections.add(connection);
                }

                connection.start(socket);
            }
        } catch (SocketException e) {
            // Closing the socket while running is false ends accept() with this exception
            if (!this.running.get()) {
                Logger.logDebug("ANITE-SERVER", "Server::stopped normally");
            } else {
                Logger.logError("ANITE-SERVER", "Server::stopped abnormally " + e);
            }

            // Called on both normal and abnormal socket stops, so the owner is notified either
            // way.
            this.stopCallback.stop();
        } catch (IOException e) {
            // Any other I/O failure from accept ends the loop and also notifies the owner through
            // the callback.
            Logger.logError("ANITE-SERVER", "Server::Error " + e.getMessage());

            this.stopCallback.stop();
        } finally {
            // Closing in finally releases the port on every exit, including a loop that ends
            // because running became false; errors from close are ignored.
            try {
                this.serverSocket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

package app.kpi2;

import android.content.Context;
import android.os.Looper;

import privacy.anonymous.AnonymousFilter2;
import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * One client of the TcpServer. start() serves the socket on its own thread until the client
 * closes it; send() writes a coded record (KpiReporter sends code 200) back to the client.
 */
public final class ResponseSink {
    public final Context context;
    public final ManagerRegistry2 listener;
    public final KpiProviderHost tracker;
    public final AnonymousFilter2 dispatcher;
    public final List filters;
    public final Looper looper;
    public final LocalServerConfig config;
    public final TcpServer server;
    public Socket socket;

    public ResponseSink(
            Context context,
            ManagerRegistry2 listener,
            KpiProviderHost tracker,
            AnonymousFilter2 dispatcher,
            List filters,
            Looper looper,
            Socket socket,
            LocalServerConfig config,
            TcpServer server) {
        this.context = context;
        this.listener = listener;
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.filters = filters;
        this.looper = looper;
        this.socket = socket;
        this.config = config;
        this.server = server;
    }

    public final void start(final Socket socket) {
        this.socket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    Logger.logError("ANITE-SERVER", "Connection::Error " + e.getMessage());
                } finally {
                    close();
                }
            }
        }).start();
    }

    /** Writes the record for the given source; the line layout "code;record" is a guess. */
    public final synchronized void send(Object source, int code, String record) {
        try {
            OutputStream out = this.socket.getOutputStream();
            out.write((code + ";" + record + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Logger.logError("ANITE-SERVER", "Connection::Failed to send " + e.getMessage());
        }
    }

    public final void close() {
        try {
            this.socket.close();
        } catch (IOException ignored) {
        }
        this.server.removeConnection(this);
    }
}

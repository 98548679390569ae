/*
 * Thread that runs a TcpServer as its Runnable and replaces interrupt with a stop of that server.
 */
package app.kpi2;

import java.io.IOException;
import java.net.ServerSocket;

import alerting.log.LogUtils;

public final class ServerThread extends Thread {
    public final TcpServer server;

    public ServerThread(TcpServer tcpServer) {
        super(tcpServer);
        this.server = tcpServer;
    }

    // Clears the server's running flag and closes its listening socket.
    @Override // java.lang.Thread
    public final void interrupt() {
        TcpServer tcpServer = this.server;
        LogUtils.logDebug("ANITE-SERVER", "Server::Interrupt()");
        tcpServer.running.set(false);
        try {
            // Closing the socket makes any thread blocked in accept on it throw, and a close
            // failure is ignored. super.interrupt is never called, so the thread's own interrupt
            // flag is not set.
            ServerSocket serverSocket = tcpServer.serverSocket;
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
        }
    }
}

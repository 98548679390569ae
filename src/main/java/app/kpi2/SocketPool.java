/*
 * Builds and tracks a set of transfer connections for a throughput test run by the owning scan
 * thread. There is one download or upload connection per requested socket, and each gets its
 * index, a randomized URI and this pool itself. Four atomic counters start at zero as shared state
 * for the connections and the pool. socketStates starts empty and statistics starts fresh.
 */
package app.kpi2;

import android.net.TrafficStats;
import android.os.Process;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import speedtest2.ConnectionTest;
import speedtest2.GetTransfer;
import speedtest2.PostTransfer;
import speedtest2.TransferUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketPool {
    public final ScanThread owner;
    public final ArrayList sockets;
    public final ArrayList socketStates;
    public final TransferUtils statistics;
    public final AtomicInteger rxBytesCounter = new AtomicInteger(0);
    public final AtomicInteger txBytesCounter = new AtomicInteger(0);
    public final AtomicInteger finishedCount = new AtomicInteger(0);
    public final AtomicInteger connectedCount = new AtomicInteger(0);

    /**
     * socketCount must be at least 1, otherwise IllegalArgumentException is thrown. For example, 0
     * gives the message "Can't generate 0 sockets".
     */
    public SocketPool(ScanThread scanThread, int socketCount, String uri, EQDirection direction, long downloadSize) {
        this.owner = scanThread;
        if (socketCount < 1) {
            Locale.getDefault();
            String message = "Can't generate " + socketCount + " sockets";
            throw new IllegalArgumentException(message);
        } else {
            ArrayList<ConnectionTest> sockets = new ArrayList<>(socketCount);
            for (int i = 0; i < socketCount; i++) {
                ConnectionTest socket;
                // Only INCOMING builds GET downloads. Every other direction builds POST uploads,
                // which also receive downloadSize as their size.
                if (direction == EQDirection.INCOMING) {
                    // Appending &random= with a new Math.random value gives each connection its
                    // own URI, for example uri followed by &random=0.42.
                    String socketUri = new StringBuilder().append(uri).append("&random=").append(Math.random()).toString();
                    GetTransfer getTransfer = new GetTransfer(i, socketUri, this, downloadSize);
                    socket = getTransfer;
                    // contentSize is also assigned downloadSize directly after construction.
                    getTransfer.contentSize = downloadSize;
                } else {
                    String socketUri = new StringBuilder().append(uri).append("&random=").append(Math.random()).toString();
                    socket = new PostTransfer(i, socketUri, this, downloadSize);
                }
                sockets.add(socket);
            }
            this.sockets = sockets;
            this.socketStates = new ArrayList<>(socketCount);
            this.statistics = new TransferUtils();
        }
    }

    /**
     * Outgoing bytes come from this app's UID transmit counter. Incoming bytes come from the
     * device-wide receive counter, except with exactly one connection, where the value is that
     * connection's getTimeout result. TrafficStats returns -1 for an unsupported counter, and that
     * value passes through unchanged.
     */
    public final long getBytes(boolean isIncoming) {
        if (!isIncoming) {
            return TrafficStats.getUidTxBytes(Process.myUid());
        } else if (this.sockets.size() == 1) {
            return ((ConnectionTest) this.sockets.get(0)).getTimeout();
        } else {
            return TrafficStats.getTotalRxBytes();
        }
    }

    /**
     * Each connection's monitor is held while notify is called, as Object.notify requires, so one
     * thread waiting on that connection object wakes before the connection is killed.
     */
    public final void stopAll() {
        Iterator it = this.sockets.iterator();
        while (it.hasNext()) {
            ConnectionTest socket = (ConnectionTest) it.next();
            synchronized (socket) {
                LogUtils.logVerbose("", "Notify thread to stop");
                socket.notify();
                LogUtils.logVerbose("", "Going to kill task");
                socket.killSocket();
            }
        }
    }
}

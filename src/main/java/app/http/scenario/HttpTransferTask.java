/*
 * Runs one HTTP transfer on its own socket and reports the outcome into an EQHttpKpiPart and the
 * owning HttpLatencyTask. run() calls runTransfer and then finishTest. runTransfer resolves the
 * host, connects, and blocks on the task's own monitor while paused. It then calls the subclass
 * hooks in order transferData, sendPayload and readResponse, and records timings in its finally
 * block. finishTest turns the end code into shared counter updates on the owner, which completes
 * when every socket is accounted for. killSocket may run on another thread: it wakes a paused
 * task, marks it aborted and shuts the socket under socketLock.
 */
package app.http.scenario;

import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import alerting.log.LogUtils;

import app.config3.ConfigFactory;
import app.kpi2.Accumulator;
import app.kpi2.HttpLatencyTask;
import app.kpi2.KpiProviderHost;
import app.request.PendingMessagesCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLSocketFactory;

import network.BearerToken;

import collection.StringBuilderFactory;

import throughputtest.ThroughputTestParams;

/**
 * Runs one HTTP transfer over its own socket and reports the result to the owning
 * HttpLatencyTask. Subclasses supply the bearer mapping, request, payload and response
 * handling. States used here are 2 connecting, 3 connected, 4 waiting, 7 finished, 8 aborted and 9
 * error.
 */
public abstract class HttpTransferTask implements Runnable {
    private static final String TAG = "V3D-EQ-SCENARIO";

    /**
     * Compared with zero and with scenarioParams.size * 1000 to choose the end code, and written
     * as the final volume when runTransfer ends.
     */
    public long bytesTransferred;
    /**
     * Its owner field must be an HttpLatencyTask, because finishTest casts it to reach the shared
     * counters.
     */
    public final PendingMessagesCallback testContext;
    public final int testId;
    public boolean finished;
    /**
     * -1 means never set; while it is -1, the finally block in runTransfer reports the HTTP setup
     * and transfer times as 0.
     */
    public long httpStartTime = -1;
    public final long startOffset;
    public final String url;
    /**
     * Set true by the constructor, so runTransfer waits after connecting until resumeSocket or
     * killSocket clears it.
     */
    public boolean paused;
    public final EQHttpKpiPart kpi;
    public int bearer;
    public final Accumulator dataRecorder;
    public final ThroughputTestParams scenarioParams;
    public boolean stopped = false;
    public Socket socket; // guarded by socketLock
    /**
     * Like httpStartTime, -1 means unset; the transfer time needs both this and httpStartTime.
     */
    public long transferEndTime = -1;
    /**
     * Start of the response interval; the reported response time is the close timestamp minus this
     * value.
     */
    public long responseTime = -1;
    /**
     * Starts at 1; run skips the transfer when killSocket has already set 8 or finishTest has set
     * 7.
     */
    public int state = 1;
    /**
     * Guards socket between the transfer thread's close in runTransfer and killSocket from another
     * thread.
     */
    public final Object socketLock = new Object();

    /**
     * Failures are wrapped as code 3. ErrorCodeMap maps index 2 to category 1, so runTransfer ends
     * this case with endId 2.
     */
    public static InetAddress resolveAddress(URL url) throws TransferException {
        try {
            return InetAddress.getByName(url.getHost());
        } catch (IOException | SecurityException ie) {
            throw new TransferException(3, ie);
        }
    }

    /**
     * mapBearer runs inside this constructor, before any subclass field initializers have run, so
     * implementations must not depend on subclass fields.
     */
    public HttpTransferTask(
        int testId,
        String url,
        PendingMessagesCallback kpi,
        ThroughputTestParams params,
        long offset,
        Accumulator dataRecorder,
        KpiProviderHost kpiProvider
    ) {
        this.testId = testId;
        // The callback argument named kpi is stored as testContext; the kpi field is a fresh
        // EQHttpKpiPart created below.
        this.testContext = kpi;
        // The technology KPI part is filled only to derive the bearer, and is then discarded.
        EQTechnologyKpiPart tmpTech = new EQTechnologyKpiPart();
        kpiProvider.fillKpi(tmpTech);
        this.bearer = mapBearer(tmpTech.getTechnologyBearer().getNorm());
        this.kpi = new EQHttpKpiPart();
        this.scenarioParams = params;
        this.paused = true;
        this.startOffset = offset;
        this.url = url;
        this.dataRecorder = dataRecorder;
    }

    public abstract int mapBearer(BearerToken token);

    /**
     * A_ByteCount is passed only to transferData. Every exit after the state-8 check runs the
     * finally block, which closes the socket and streams and derives the timing KPIs.
     */
    public final void runTransfer(long A_ByteCount) {
        long _SetupEndTime = -1;
        long _IpSetupStartTime = -1;
        LogUtils.logVerbose(TAG, "[" + testId + "] start transfert" + " (" + A_ByteCount + ")");
        // State 8 here means killSocket ran before the transfer began, so the task records endId 5
        // and returns without opening a socket.
        if (state == 8) {
            // If the test was stopped before starting
            LogUtils.logWarning(TAG, "Test was aborted right before starting");
            if (this.kpi != null) {
                this.kpi.setEndId(5);
            }
            return;
        }
        // endId 1 is provisional; finishTest only re-examines byte counts while the code is still
        // 1.
        this.kpi.setEndId(1);
        OutputStream writer = null;
        BufferedReader mBufferedReader = null;

        try {
            state = 2;
            testContext.alertSocketConnecting(testId);
            URL url = new URL(this.url);
            LogUtils.logVerbose(TAG, "[" + testId + "]  URL: " + url);
            LogUtils.logVerbose(TAG, "[" + testId + "]  size: " + scenarioParams.size);
            // Get DNS

            LogUtils.logDebug(TAG, "[" + testId + "]  DNS Resolver");
            InetAddress address = resolveAddress(url);

            // Set connection
            LogUtils.logDebug(TAG, "[" + testId + "] Connection to the socket");
            // Taken after DNS resolution, so the IP setup time excludes the lookup.
            _IpSetupStartTime = System.currentTimeMillis();
            connectSocket(address, url);
            LogUtils.logInfo(TAG, "[" + testId + "]  Connected to " + url.getHost());
            // Get input and output streams
            writer = socket.getOutputStream();
            mBufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Other setup
            LogUtils.logDebug(TAG, "[" + testId + "] HTTP Setup");

            // Notify state ready
            LogUtils.logInfo(TAG, "[" + testId + "] Wait after all socket are connected");
            // After this alert the task blocks only if still paused. A resume that arrives earlier
            // leaves paused false, and no wait happens. An interrupt is logged and the transfer
            // goes on.
            state = 3;
            testContext.alertSocketConnected2(testId);
            synchronized (this) {
                if (paused) {
                    try {
                        state = 4;
                        wait();
                    } catch (InterruptedException e) {
                        LogUtils.logDebugException(e, TAG);
                    }
                }
            }
            // Taken after any wait, so the service access time and the IP setup time both include
            // time spent paused.
            _SetupEndTime = System.currentTimeMillis();
            this.kpi.setServiceAccessB(_SetupEndTime - startOffset);
            // Transfer
            long size = (long) transferData(socket, url, A_ByteCount, writer);
            this.dataRecorder.recordFirstValue(size);
            // Integer division by 1000, for example 2,500,000 becomes 2500 and 999 becomes 0.
            int sizeTheoK = (int) (size / 1000);

            this.kpi.setAbstractSize(sizeTheoK);

            // The finally block later sets the volume again from bytesTransferred, so that value
            // is the one that remains.
            long sockettransferred = sendPayload(socket, size, writer);
            this.kpi.setVolume(sockettransferred);

            testContext.alertSocketTransferred2(testId);

            readResponse(mBufferedReader);
        } catch (TransferException te) {
            LogUtils.logDebugException(te, TAG);
            state = 9;

            this.kpi.setTerminaisonCode(te.getMessage());
            this.kpi.setExtendedCode(te.code - 1);
            switch (ErrorCodeMap.codeIndex[te.code - 1]) {
                case 1:
                case 2:
                case 3:
                    this.kpi.setEndId(2);
                    break;
                default:
                    this.kpi.setEndId(3);
                    break;
            }

        } catch (IOException ioe) {
            LogUtils.logDebugException(ioe, TAG);
            state = 9;
            this.kpi.setTerminaisonCode(ioe.getMessage());
            this.kpi.setExtendedCode(3);
            if (bytesTransferred > 0L)
                this.kpi.setEndId(3);
            else
                this.kpi.setEndId(2);
        } finally {
            kpi.setVolume(this.bytesTransferred);
            // Marks the start of the release interval, which covers closing the socket and both
            // streams; it is also the end point of the response time.
            long timeClose = System.currentTimeMillis();
            // Nulling the socket under the lock makes a later killSocket skip the shutdown and go
            // straight to finishTest.
            synchronized (socketLock) {
                try {
                    if (socket != null)
                        socket.close();
                } catch (IOException ioe) {
                    LogUtils.logWarningException(TAG, ioe, "Exception throw when close the socket buffer");
                }
                socket = null;
            }
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e1) {
                    LogUtils.logWarningException(TAG, e1, "Exception throw when close the reader buffer");
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LogUtils.logWarningException(TAG, e, "Exception throw when close the writer buffer");
                }
            }
            kpi.setReleaseTime(System.currentTimeMillis() - timeClose);
            // Each interval is computed only when both endpoints were recorded, otherwise 0. For
            // example, IP setup starting at 1200 and setup ending at 1500 gives an IP setup time
            // of 300.
            if (_SetupEndTime != -1) {
                this.kpi.setServiceAccessB(_SetupEndTime - startOffset);
            } else this.kpi.setServiceAccessB(0L);
            if (_SetupEndTime != -1 && _IpSetupStartTime != -1) {
                this.kpi.setIpSetupTime(_SetupEndTime - _IpSetupStartTime);
            } else this.kpi.setIpSetupTime(0L);

            if (_SetupEndTime != -1 && httpStartTime != -1) {
                this.kpi.setHttpSetupTime(this.httpStartTime - _SetupEndTime);
            } else this.kpi.setHttpSetupTime(0L);

            if (httpStartTime != -1 && transferEndTime != -1) {
                this.kpi.setTransferTime(transferEndTime - httpStartTime);
            } else this.kpi.setTransferTime(0L);

            if (responseTime != -1) {
                this.kpi.setHttpResponseTime(timeClose - responseTime);
            } else this.kpi.setHttpResponseTime(0L);
        }
    }

    /**
     * Called last, after sendPayload, and only if the transfer and payload steps did not throw.
     */
    public abstract void readResponse(BufferedReader reader) throws TransferException;

    public abstract long sendPayload(Socket aSocket, long dsize, OutputStream writer) throws TransferException;

    /**
     * Called first after the pause; its result becomes the abstract size and the first recorded
     * value, and is passed on to sendPayload.
     */
    public abstract long transferData(Socket aSocket, URL url, long size, OutputStream aIn) throws TransferException;

    /**
     * make sure output Socket is closed (fin packet is send on network)
     */
    public final void killSocket(String message) {
        // Clearing paused before notify lets a task waiting in runTransfer see it false and
        // proceed. The task is then marked aborted, so a run that has not started yet skips the
        // transfer.
        LogUtils.logVerbose(TAG, "[" + testId + "] kill socket: " + message);
        synchronized (this) {
            this.paused = false;//Resume if the socket is paused
            this.notify();
        }
        this.state = 8; // Transfer aborted
        this.kpi.setEndId(5);
        synchronized (socketLock) {
            if (socket != null) {
                try {
                    // After a successful half-close and close, this method returns, and the
                    // transfer thread's own run calls finishTest. When there is no socket or
                    // shutdown fails, finishTest runs here; its state-7 check stops a second pass
                    // from counting twice.
                    if (shutdownOutputSocket()) {
                        socket.close();
                        return;
                    }
                } catch (IOException io) {
                    LogUtils.logWarningException(TAG, io, "[" + testId + "] Can't close socket");
                }
            }
        }
        finishTest();
    }

    public final void connectSocket(InetAddress anExternalIp, URL aUrl) throws TransferException {
        // With no explicit port in the URL, HTTPS uses 443 and anything else 80. Connect failures,
        // including the 10-second timeout, become code 4, which ends with endId 2.
        String protocol = aUrl.getProtocol();
        int port = aUrl.getPort();
        try {
            // Connect
            if (protocol.equalsIgnoreCase("https")) {
                socket = SSLSocketFactory.getDefault().createSocket();
                if (port == -1) {
                    port = 443;
                }
            } else {
                socket = new Socket();
                if (port == -1) port = 80;
            }
            LogUtils.logVerbose(TAG, "Start Socket with:" + protocol + "://" + anExternalIp.getHostAddress() + ":" + port
            );
            socket.connect(new InetSocketAddress(anExternalIp, port), 10000); // 10 seconds max
        } catch (IOException io) {
            throw new TransferException(4, io);
        }

    }

    public final void finishTest() {
        // Runs at most once per task: the first call sets state 7 and later calls only log a
        // warning.
        LogUtils.logDebug(TAG, "finishTest");
        if (state == 7) {
            LogUtils.logWarning(TAG, "[" + this.testId + "] test already stop...");
            return;
        }
        this.state = 7; // test finished

        // Only a provisional success is reclassified. For example, with size 500 the expected
        // count is 500,000 bytes; 300,000 transferred gives endId 3 when type is not 1 and socket
        // is 1. Zero bytes gives endId 2 whatever the other conditions are.
        if (kpi.getEndId() != null && kpi.getEndId() == 1) {

            if (this.bytesTransferred < scenarioParams.size * 1000L &&
                    scenarioParams.type != 1 &&
                    scenarioParams.socket == 1) {
                kpi.setEndId(3);
                kpi.setTerminaisonCode("unknown");
            }
            if (this.bytesTransferred == 0) {
                kpi.setEndId(2);
                kpi.setTerminaisonCode("unknown");
            }
        }

        // If timeout of the test
        if (kpi.getTransferTime() != null && kpi.getTransferTime() >
                scenarioParams.timeout * 1000 && scenarioParams.type != 1) {
            kpi.setEndId(4);
            kpi.setTerminaisonCode("");
        }
        LogUtils.logInfo(TAG, "[" + this.testId + "] EndCode: " + kpi.getEndId());
        LogUtils.logInfo(TAG, "[" + this.testId + "] EndMsg: " + kpi.getTerminaisonCode());

        LogUtils.logInfo(TAG, "[" + this.testId + "] DNSResolveTime: " + kpi.getDnsResolveTime() + " ms");
        LogUtils.logInfo(TAG, "[" + this.testId + "] IPSetupTime: " + kpi.getIpSetupTime() + " ms");
        LogUtils.logInfo(TAG, "[" + this.testId + "] ActivityTime: " + kpi.getTransferTime() + " ms");
        LogUtils.logInfo(TAG, "[" + this.testId + "] ReleaseTime: " + kpi.getReleaseTime() + " ms");
        LogUtils.logInfo(TAG, "[" + this.testId + "] Theorical size: +" + kpi.getAbstractSize() + " bytes");
        LogUtils.logInfo(TAG, "[" + this.testId + "] Tansfered bytes: +" + (this.bytesTransferred) + " bytes");
        LogUtils.logInfo(TAG, "[" + this.testId + "] ApplicationThroughput: " + ConfigFactory.computeThroughput(bytesTransferred, kpi.getTransferTime()) + " kbps");
        // While the test is not done, a failure counts toward the sockets that have reported. Once
        // failures plus connections reach config.socket, the test completes if all of them failed.
        // Otherwise every task is resumed and notified so the waiting ones start.
        if (kpi.getEndId() == 2) {
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Socket[" + testId + "] failed");
            HttpLatencyTask stateMachine = (HttpLatencyTask) testContext.owner;
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM",
                    StringBuilderFactory.create(testId, "alertSocketFailed(", ", ").append(stateMachine.failedCount.get())
                    .append(", ").append(kpi).append(")").toString());
            if (!stateMachine.done) {
                stateMachine.results.add(kpi);
                int failed = stateMachine.failedCount.incrementAndGet();
                if (failed + stateMachine.connectedCount.get() >= stateMachine.config.socket) {
                    LogUtils.logInfo("V3D-EQ-HTTP-SSM", "All sockets are connected, resume test");
                    // Every socket failed: nothing left to resume
                    if (stateMachine.failedCount.get() == stateMachine.config.socket) {
                        stateMachine.complete();
                        return;
                    }
                    ArrayList<?> sockets = stateMachine.sockets;
                    int size = sockets.size();
                    int index = 0;
                    while (index < size) {
                        Object item = sockets.get(index);
                        index++;
                        HttpTransferTask task = (HttpTransferTask) item;
                        task.resumeSocket();
                        synchronized (task) {
                            task.notify();
                        }
                    }
                }
            } else {
                LogUtils.logDebug("V3D-EQ-HTTP-SSM", "Test is already done");
                stateMachine.results.add(kpi);
                if (stateMachine.finishedCount.incrementAndGet() >= stateMachine.connectedCount.get()) {
                    LogUtils.logInfo("V3D-EQ-HTTP-SSM", "All socket are finished, test is finished");
                    stateMachine.complete();
                }
            }
        } else if (kpi.getEndId() == 3) {
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Socket[" + testId + "] dropped");
            HttpLatencyTask stateMachine = (HttpLatencyTask) testContext.owner;
            stateMachine.droppedCount.incrementAndGet();
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM",
                    "alertSocketDropped(" + testId + ", " + stateMachine.finishedCount.get() + ", " + kpi + ")");
            stateMachine.results.add(kpi);
            if (stateMachine.finishedCount.incrementAndGet() >= stateMachine.connectedCount.get()) {
                LogUtils.logInfo("V3D-EQ-HTTP-SSM", "All socket are finished, test is finished");
                stateMachine.complete();
            }
        } else if (kpi.getEndId() == 5) {
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Socket[" + testId + "] aborted");
            HttpLatencyTask stateMachine = (HttpLatencyTask) testContext.owner;
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM",
                    StringBuilderFactory.create(testId, "alertSocketAborted(", ", ").append(stateMachine.finishedCount.get())
                    .append(", ").append(kpi).append(")").toString());
            stateMachine.results.add(kpi);
            if (stateMachine.finishedCount.incrementAndGet() >= stateMachine.connectedCount.get()) {
                LogUtils.logInfo("V3D-EQ-HTTP-SSM", "All socket are finished, test is finished");
                stateMachine.complete();
            }
        } else {
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Socket[" + testId + "] finished");
            HttpLatencyTask stateMachine = (HttpLatencyTask) testContext.owner;
            LogUtils.logVerbose("V3D-EQ-HTTP-SSM",
                    StringBuilderFactory.create(testId, "alertSocketFinished(", ", ").append(stateMachine.finishedCount.get())
                    .append(", ").append(kpi).append(")").toString());
            stateMachine.results.add(kpi);
            if (stateMachine.finishedCount.incrementAndGet() >= stateMachine.connectedCount.get()) {
                LogUtils.logInfo("V3D-EQ-HTTP-SSM", "All socket are finished, test is finished");
                stateMachine.complete();
            }
        }

    }

    /**
     * Only clears the flag. A task already blocked in wait() stays blocked until its monitor is
     * notified, which is why finishTest follows this call with notify.
     */
    public final void resumeSocket() {
        LogUtils.logVerbose(TAG, "[" + testId + "] resume socket");
        paused = false;

    }

    /**
     * Half-closes the output so a FIN is sent. It returns true if output was already shut down or
     * shutdown succeeded. On failure it closes the socket and returns false, as it also does when
     * there is no socket.
     */
    public final boolean shutdownOutputSocket() {
        LogUtils.logDebug(TAG, "shutdownOutputSocket " + this.socket);
        if (socket != null) {

            try {
                if (!socket.isOutputShutdown())
                    socket.shutdownOutput();
                return true;
            } catch (IOException | UnsupportedOperationException ioe) {
                LogUtils.logWarningException(TAG, ioe, "Error shutdown socket");
                try {
                    this.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;

    }

    /**
     * Unless the task is already aborted or finished, it transfers scenarioParams.size * 1000
     * bytes, or Integer.MAX_VALUE when that product is negative. finishTest then always runs to
     * report the result.
     */
    @Override
    public final void run() {
        LogUtils.logVerbose(TAG, "[" + this.testId + "] run()");

        // Run transfer
        if (state != 8 && state != 7)  // if the task is already stop
            if (this.scenarioParams.size * 1000 >= 0)
                runTransfer(this.scenarioParams.size * 1000L);
            else
                runTransfer(Integer.MAX_VALUE);

        // Finish test and notify finish
        finishTest();

    }
}

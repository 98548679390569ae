/*
 * Runs one network transfer test as part of a pool of tests that share a SocketPool, then reports
 * its outcome to that pool. run() resolves the URL's host and opens the socket as tasks on the
 * single-thread executor, bounding each step with a timed Future.get. It then counts itself as
 * connected and blocks on this object until onConnected or finishTest sees every test of the pool
 * connected or finished, and wakes them all. The subclass methods handshake, transfer and
 * readResponse then do the exchange. finishTest records a SocketInformation at most once per test,
 * and the last test of the pool to finish aggregates all records and hands them to the owning
 * ScanThread; killSocket can stop a test from another thread and schedules a fallback finish after
 * 500 ms.
 */
package speedtest2;

import android.util.Pair;

import alerting.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.kpi2.ExceptionLogger;
import app.kpi2.ScanResultCollector;
import app.kpi2.ScanThread;
import app.kpi2.ShooterComputeTask;
import app.kpi2.SocketPool;
import app.kpi2.TestConfig;

/**
 * A single connection test:
 * - DNS resolution
 * - Socket connection
 * - Handshake and transfer
 * - Synchronization with the other tests of the pool
 * - Stop on demand
 */
public abstract class ConnectionTest implements Runnable {

    private final static String TAG = "V3D-EQ-SCENARIO";
    /**
     * States of the connection test
     */
    private static final int UNKNOWN_STATE = 1;
    private static final int RESOLVING_DNS_STATE = 2;
    private static final int WAIT_ALL_SOCKET_CONNECTED_STATE = 3;
    private static final int WAIT_FOR_COORDINATOR_STATE = 4;
    /**
     * Set by finishTest once the test's record has been stored, whatever the outcome; the kill
     * fallback reads it to choose the state it reports.
     */
    private static final int TEST_ENDED_SUCCESSFULLY = 7;
    /**
     * Set by killSocket; run() checks it before starting, so a test killed beforehand only reports
     * state 10 with no timing data.
     */
    private static final int KILLED_STATE = 8;
    private static final int ERROR_STATE = 9;
    /**
     * Max duration to resolve DNS, in ms
     */
    private static final int DNS_MAX_DURATION_MS = 10 * 1000;
    /**
     * Rejected Task should be queued
     */
    public static final RejectedExecutionHandler resubmitHandler = new RejectedExecutionHandler() {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A rejected task is handed back to the same executor, unless that executor is shut
            // down, in which case the task is dropped.
            if (!executor.isShutdown()) {
                executor.submit(r);
            }
        }
    };
    /**
     * ID of the connection test, used for logging
     */
    public final int id;
    /**
     * Time limit for the transfer (ms)
     */
    public final long timeLimit;
    /**
     * ThreadPool for asynchronous tasks (DNS resolution / Connect to socket)
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            resubmitHandler
    );
    /**
     * Shared pool state: the list of all tests, the connected and finished counters, the collected
     * SocketInformation records and the owning ScanThread.
     */
    public final SocketPool session;
    /**
     * Whether the test waits until all sockets are connected
     */
    public boolean paused;
    /**
     * Connected socket, if any
     */
    public Socket socket;
    /**
     * Reported as bytesTransferred in every SocketInformation built here; this class only reads
     * it.
     */
    public long transferred = 0;
    /**
     * State of the connection test, see the included statics
     */
    public int state = UNKNOWN_STATE;
    /**
     * Result code of the transfer, if any
     */
    public int resultCode = -1;
    /**
     * Filled from the TransferException detail when run() fails with one.
     */
    public String reason = "";
    /**
     * Cause of the failure, taken from the TransferException or the IOException caught in run().
     */
    public Throwable error = null;
    /** Used to finish the test after a kill **/
    public final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, resubmitHandler);
    /**
     * Switched once by finishTest, so whichever of run() and the kill fallback comes first records
     * the result and the later call is ignored.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Fallback finish scheduled by killSocket; finishTest cancels it once the test is recorded.
     */
    public ScheduledFuture timeoutFuture;

    /**
     * Stays -1 until the socket is connected; the aggregation in finishTest skips negative values.
     */
    public long waitStart = -1;
    /**
     * Null until the transfer phase starts, and then left null in records of tests that failed
     * earlier.
     */
    public Long transferStart = null;
    public Long endTime = null;

    public final String url;

    /**
     * Tests start paused, so a connected test waits for the rest of the pool until resume() is
     * called and it is notified.
     */
    public ConnectionTest(int id, String url, SocketPool session, long timeLimit) {
        this.id = id;
        this.timeLimit = timeLimit;
        this.session = session;
        this.paused = true;
        this.url = url;
    }

    /**
     * Start the connection test within the given time limit
     */
    @Override
    public final void run() {

        LogUtils.logVerbose(TAG, "[" + id + "] run()");
        SocketInformation socketInfo;

        // check that the test hasn't been killed before actually starting...
        if (state != KILLED_STATE) {
            // A negative time limit skips the whole exchange and reports state 1 with result code
            // -1.
            if (timeLimit >= 0) {
                LogUtils.logVerbose(TAG, "[" + id + "] startTest(" + timeLimit + ", " + url + ")");
                // transfer finished
                int finalState = 9;

                // check that the test hasn't been killed before actually starting...
                if (state != KILLED_STATE) {

                    // The connection reader/writer
                    BufferedReader reader = null;
                    OutputStream writer = null;

                    // finalState keeps its initial 9 when the exchange completes without an
                    // exception; each catch below overwrites it.
                    try {

                        // create SocketAdress from URL, doing DNS resolution
                        state = RESOLVING_DNS_STATE;

                        // A malformed URL throws MalformedURLException, an IOException, which ends
                        // in finalState 4 through the second catch.
                        URL urlWithHost = new URL(url);
                        LogUtils.logDebug(TAG, "[" + id + "] Perform DNS resolution");
                        long dnsStart = System.currentTimeMillis();
                        InetAddress address = resolveAddress(urlWithHost);
                        long dnsEnd = System.currentTimeMillis();

                        // compute timeout for connfection
                        long connectTimeout = DNS_MAX_DURATION_MS - (dnsEnd - dnsStart);
                        // DNS and connection share a 10 s budget: if resolution took 2500 ms,
                        // connect gets 7500 ms; if nothing is left, the test fails with state 2,
                        // like a DNS timeout.
                        if (connectTimeout > 0) {
                            LogUtils.logDebug(TAG, "[" + id + "] Connection to the socket");
                            // try to connect
                            socket = connect(connectTimeout, address, urlWithHost);

                            LogUtils.logInfo(TAG, "[" + id + "] Connected");

                            // create the reader/writer on the socket
                            writer = socket.getOutputStream();

                            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                            LogUtils.logInfo(TAG, "[" + id + "] Wait after all socket are connected");
                            state = WAIT_ALL_SOCKET_CONNECTED_STATE;
                            waitStart = System.currentTimeMillis();
                            // Called before paused is checked: if this test is the last of the
                            // pool to connect, onConnected resumes every test, this one included,
                            // so paused is already false and it does not wait.
                            onConnected();
                            boolean wait =
                                    false;
                            // Reading paused and calling wait() under this object's monitor pairs
                            // with the notify done under the same monitor in onConnected and
                            // finishTest, so a wake-up between the check and the wait cannot be
                            // lost.
                            synchronized (this) {
                                wait = paused;
                                if (wait) {
                                    try {
                                        state = WAIT_FOR_COORDINATOR_STATE;
                                        LogUtils.logVerbose(TAG, "[" + id + "] Wait for socket");
                                        this.wait();
                                        LogUtils.logVerbose(TAG, "[" + id + "] Waiting finished for socket");
                                    } catch (InterruptedException exc) {
                                        LogUtils.logDebugException(exc, TAG);
                                    }
                                }
                            }

                            // perform the handshake, giving the transfer size and the response code
                            Pair<Long, Integer> httpInfo = handshake(socket, urlWithHost, timeLimit, writer);
                            // The handshake's code is kept as the result unless readResponse later
                            // returns a different one.
                            resultCode = httpInfo.second;
                            // A non-positive size from the handshake means no byte cap, so
                            // Long.MAX_VALUE is passed to transfer.
                            long bytesToTransfer = httpInfo.first > 0 ? httpInfo.first : Long.MAX_VALUE;

                            // transfer up to the given number of bytes
                            transferStart = System.currentTimeMillis();
                            long bytesTransferred = transfer(socket, bytesToTransfer, writer);
                            LogUtils.logDebug(TAG, "[" + id + "] transfer size= " + bytesTransferred + " bytes");

                            // read back the response code
                            int responseCode = readResponse(reader);
                            // A -1 from readResponse keeps the handshake's code; any other value
                            // replaces it.
                            resultCode = responseCode == -1 ? resultCode : responseCode;

                        } else {
                            // no time left to connect after the DNS resolution
                            throw new TransferException(2, null);
                        }

                    } catch (TransferException te) {
                        LogUtils.logDebug(TAG, "Socket Error = [code: "
                                + te.responseCode
                                + ", reason: "
                                + switch (te.state) {
                            case 1 -> "RESOLVE_DNS_EXCEPTION";
                            case 2 -> "RESOLVE_DNS_TIMEOUT";
                            case 3 -> "OPEN_SOCKET_EXCEPTION";
                            case 4 -> "OPEN_SOCKET_TIMEOUT";
                            case 5 -> "HTTP_SETUP_EXCEPTION";
                            case 6 -> "TRANSFER_FAILED_EXCEPTION";
                            case 7 -> "MSCORE_HEADER_NOT_FOUND";
                            default -> "null";
                        }
                                + "]");
                        // The exception's state is then translated into the final state for
                        // SocketInformation; for example, OPEN_SOCKET_TIMEOUT (4) becomes 5, and
                        // any unknown state becomes 10.
                        state = ERROR_STATE;
                        resultCode = te.responseCode;
                        reason = te.detail;
                        error = te.getCause();
                        switch (te.state) {
                            case 1 -> finalState = 2; // RESOLVE_DNS_EXCEPTION
                            case 2 -> finalState = 3; // RESOLVE_DNS_TIMEOUT
                            case 3 -> finalState = 4; // OPEN_SOCKET_EXCEPTION
                            case 4 -> finalState = 5; // OPEN_SOCKET_TIMEOUT
                            case 5 -> finalState = 7; // HTTP_SETUP_EXCEPTION
                            case 6 -> finalState = 8; // TRANSFER_FAILED_EXCEPTION
                            case 7 -> finalState = 6; // MSCORE_HEADER_NOT_FOUND
                            default -> finalState = 10;
                        }
                    } catch (IOException ioe) {
                        // Any other IOException, from URL parsing or from the socket streams, is
                        // reported with finalState 4, the same as an OPEN_SOCKET_EXCEPTION.
                        LogUtils.logDebugException(ioe, TAG);
                        state = ERROR_STATE;
                        error = ioe;
                        finalState = 4;
                    } finally {
                        // The socket is closed under the static LOCK that killSocket also holds,
                        // so the two never close or shut down a socket at the same moment; because
                        // LOCK is static, closes are serialised across all tests.
                        synchronized (LOCK) {
                            try {
                                if (socket != null) socket.close(); // close the socket client side
                            } catch (IOException e) {
                                LogUtils.logWarning(TAG, "Exception throw when close the socket buffer (" + e + ")");
                            }
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                ExceptionLogger.logException("Exception throw when close the reader buffer (", e, ")", TAG);
                            }
                        }
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException e) {
                                ExceptionLogger.logException("Exception throw when close the writer buffer (", e, ")", TAG);
                            }
                        }
                    }

                } else {

                    // Reached when killSocket ran between the two state checks; the test reports
                    // state 10 without touching the network.
                    LogUtils.logWarning(TAG, "Test was aborted right before starting");
                    finalState = 10;

                }
                // End time is taken on both the success and failure paths, after the socket and
                // streams are closed.
                endTime = System.currentTimeMillis();
                socketInfo = new SocketInformation(
                        finalState, resultCode, reason, transferred, waitStart, transferStart, endTime, error);

            } else {
                socketInfo = new SocketInformation(1, -1, "", transferred, -1, transferStart, endTime, null);
            }
            // Reports the record even when the exchange was skipped, so the pool's finished count
            // still reaches its size.
            finishTest(socketInfo);
        } else {
            socketInfo = new SocketInformation(10, -1, "", transferred, -1, transferStart, endTime, null);
            finishTest(socketInfo);
        }

    }

    /**
     * Lock used when closing the socket
     */
    public static final Object LOCK = new Object();


    /**
     * Resolve given address, return resolved SocketAddress.
     * Throws a TransferException if resolution times out or fails
     *
     * @throws TransferException
     */
    public final InetAddress resolveAddress(URL addressToResolve) throws TransferException {

        // Resolution runs on the executor so the wait can be bounded. A timeout gives state 2. Any
        // other failure, including the DnsResolver's own TransferException arriving wrapped in an
        // ExecutionException, leaves address null and gives state 1.
        DnsResolver dnsResolver = new DnsResolver(addressToResolve);
        InetAddress address = null;
        Future<InetAddress> futureResult = executor.submit(dnsResolver);
        try {
            address = futureResult.get(DNS_MAX_DURATION_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            LogUtils.logInfo(TAG, "[" + id + "] Exception during DNS resolution (" + e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new TransferException(2, e);
        }
        // handle DNS failure
        if (address == null) {
            throw new TransferException(1, null);
        }
        return address;
    }

    /**
     * Connect to given address, return socket.
     * Throws a TransferException if connection times out or fails
     *
     * @throws TransferException
     */
    public final Socket connect(long maxDuration, InetAddress addressToConnect, URL url) throws TransferException {

        Socket socket = null;
        SocketConnector socketConnector = new SocketConnector(maxDuration, addressToConnect, url);
        Future<Socket> futureResult = executor.submit(socketConnector);
        try {
            // maxDuration bounds only this wait; a timeout gives state 4, and any other failure
            // leaves socket null and gives state 3.
            socket = futureResult.get(maxDuration, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            LogUtils.logInfo(TAG, "[" + id + "] Exception during connection (" + e.getLocalizedMessage() + ")");
        } catch (TimeoutException e) {
            throw new TransferException(4, e);
        }
        if (socket == null) {
            throw new TransferException(3, null);
        }
        return socket;
    }

    public final void finishTest(SocketInformation socketInformation) {
        LogUtils.logDebug(TAG, "finishTest");
        // Only the first call per test passes; it stops both executors, stores the record, and
        // then either aggregates the pool or releases waiting tests.
        if (this.finished.compareAndSet(false, true)) {
            if (this.timeoutFuture != null) {
                this.timeoutFuture.cancel(true);
            }
            this.executor.shutdownNow();
            this.scheduler.shutdownNow();
            // Set after any outcome, including errors and kills; the outcome itself is carried by
            // socketInformation.
            state = TEST_ENDED_SUCCESSFULLY;
            SocketPool session = this.session;
            LogUtils.logInfo("", "onFinished(" + id + ") : finished " + session.finishedCount.get()
                    + " --> " + session.sockets.size());
            // socketStates is shared by all tests of the pool and guarded by its own monitor.
            synchronized (session.socketStates) {
                session.socketStates.add(socketInformation);
            }
            // incrementAndGet lets only one caller see the count reach the pool size, so the
            // aggregation runs once per pool, in whichever test finished last.
            if (session.finishedCount.incrementAndGet() == session.sockets.size()) {
                // every test of the pool is finished: aggregate the results
                ScanThread controller = session.owner;
                ArrayList results = session.socketStates;
                String lastReason = "";
                int size = results.size();
                int worstState = -1;
                long firstWaitStart = 0L;
                long totalTransferred = 0L;
                Long lastEndTime = null;
                Long firstTransferStart = null;
                int lastResultCode = -1;
                for (int index = 0; index < size; index++) {
                    SocketInformation info = (SocketInformation) results.get(index);
                    int infoState = info.transferState;
                    long infoWaitStart = info.sentTime;
                    // Taking the maximum of state minus one from a -1 start and adding one back
                    // makes resultState the highest state; records with states 1, 4 and 9 give 9.
                    worstState = Math.max(worstState, infoState - 1);
                    // The first non-negative wait start seeds the minimum; wait starts of -1, 300
                    // and 200 give 200, while all -1 leaves 0.
                    if (firstWaitStart == 0L && infoWaitStart >= 0L) {
                        firstWaitStart = infoWaitStart;
                    }
                    if (infoWaitStart >= 0L) {
                        firstWaitStart = Math.min(firstWaitStart, infoWaitStart);
                    }
                    totalTransferred += info.bytesTransferred;
                    // Code and reason come from the last record in the list, which is the order in
                    // which tests finished.
                    lastResultCode = info.responseCode;
                    lastReason = info.httpMessage;
                    Long infoTransferStart = info.startTime;
                    // Tracks the earliest transfer start among records that reached the transfer
                    // phase.
                    if (infoTransferStart != null) {
                        long earliest;
                        if (firstTransferStart == null) {
                            earliest = infoTransferStart;
                        } else {
                            earliest = Math.min(infoTransferStart.longValue(), firstTransferStart.longValue());
                        }
                        firstTransferStart = earliest;
                    }
                    Long infoEndTime = info.endTime;
                    if (infoEndTime != null) {
                        // Tracks the latest end time among records that have one.
                        lastEndTime = lastEndTime == null ? infoEndTime.longValue() : Math.max(infoEndTime.longValue(), lastEndTime.longValue());
                    }
                }
                int resultState = worstState + 1;
                Long duration;
                // Duration spans from the earliest transfer start to the latest end; starts at
                // 1000 and 1200 with ends at 5000 and 5400 give 4400 ms. It stays null if no test
                // reached the transfer phase.
                if (lastEndTime != null && firstTransferStart != null) {
                    duration = lastEndTime - firstTransferStart;
                } else {
                    duration = null;
                }
                AggregateResult result = new AggregateResult(results, resultState, lastResultCode, lastReason,
                        totalTransferred, firstWaitStart, duration);
                TestConfig config = controller.config;
                ScanResultCollector logCollector = controller.scanner;
                controller.onScore(100, 350, null);
                // When the controller is no longer running, the log collector is marked stopped
                // and, if logsextratime is positive, this thread sleeps that many ms before the
                // logs are collected.
                if (!controller.running.get()) {
                    logCollector.stopped.compareAndSet(false, true);
                    // give the logs some extra time to be collected
                    if (getLogsExtraTime(config) > 0) {
                        try {
                            Thread.sleep(getLogsExtraTime(config));
                        } catch (InterruptedException e) {
                            LogUtils.logWarning("V3D-EQ-HTTP-SSM", "Failed to wait for extra logs (" + e + ")");
                        }
                    }
                }
                ArrayList logs = logCollector.shutdownAndGetResults();
                // The aggregate and the logs are handed to the controller's handler, and the
                // return skips the release step below, since every test is already finished.
                controller.handler.post(new ShooterComputeTask(controller, result, logs));
                return;
            }
            int finishedCount = session.finishedCount.get();
            // If every test not yet finished is connected, they are released here. Without this,
            // connected tests would keep waiting when the last remaining test finishes without
            // connecting, because onConnected is never called for that test.
            if (session.connectedCount.get() + finishedCount == session.sockets.size()) {
                // the remaining tests are all connected: let them go on
                session.owner.startScanning();
                ArrayList tests = session.sockets;
                int size = tests.size();
                for (int index = 0; index < size; index++) {
                    ConnectionTest test = (ConnectionTest) tests.get(index);
                    // paused is cleared before the notify, so a test that has not reached its
                    // check yet skips the wait entirely.
                    test.resume();
                    synchronized (test) {
                        test.notify();
                    }
                }
            }
        } else {
            LogUtils.logWarning(TAG, "[" + id + "] test already stop...");
        }
    }

    /**
     * Extra time to wait for the logs (ms), 0 when missing or invalid
     */
    private static int getLogsExtraTime(TestConfig config) {
        // A missing key makes parseInt(null) throw, and a non-number fails to parse; both leave 0.
        // A negative value also causes no sleep, because the caller checks for a value above 0.
        String value = (String) config.params.get("logsextratime");
        int extraTime = 0;
        try {
            extraTime = Integer.parseInt(value);
        } catch (Exception e) {
            // keep 0
        }
        return extraTime;
    }

    /**
     * Returns the number of bytes to transfer as first and a response code as second; run() calls
     * it only after the pool releases this test.
     */
    public abstract Pair<Long, Integer> handshake(Socket socket, URL url, long timeoutMillis, OutputStream out) throws TransferException;

    /**
     * Transfer information during up to timeout.
     */
    public abstract long transfer(Socket socket, long transferSize, OutputStream out) throws TransferException;

    /** Assume response code is read after transfer is done */
    public abstract int readResponse(BufferedReader in) throws TransferException;

    public abstract long getTimeout();

    /**
     * Force a stop on the connection.
     */
    public final void killSocket() {
        LogUtils.logVerbose(TAG, "[" + id + "] kill socket");
        // A test that reads paused after this point does not wait for the pool.
        paused = false;
        state = KILLED_STATE;
        synchronized (LOCK) {
            if (socket != null) {
                try {
                    // Output is shut down first; the close here follows only on true, because on
                    // failure shutdownOutputSocket has already tried to close the socket itself.
                    if (shutdownOutputSocket()) {
                        socket.close();
                    }
                } catch (IOException ioe) {
                    LogUtils.logWarning(TAG, "[" + id + "] Can't close socket (" + ioe + ")");
                }
            }
        }
        // If run() does not finish the test within 500 ms, this task records it instead, using
        // whatever result fields run() has set so far.
        if (!this.finished.get()) {
            timeoutFuture = scheduler.schedule(new Runnable() {
                @Override
                public final void run() {
                    LogUtils.logVerbose(TAG, "Finish Test after timeout");
                    int currentState = ConnectionTest.this.state;
                    // Reports state 9 when the test's state is 6 or TEST_ENDED_SUCCESSFULLY,
                    // otherwise 10.
                    int state = currentState == 6 || currentState == TEST_ENDED_SUCCESSFULLY ? 9 : 10;
                    SocketInformation socketInfo = new SocketInformation(
                            state, resultCode, reason, transferred, waitStart, transferStart, endTime, error);
                    finishTest(socketInfo);
                }
            }, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Counts this test as connected and, if that completes the pool, starts scanning on the owner,
     * then resumes and notifies every test.
     */
    public final void onConnected() {
        SocketPool session = this.session;
        LogUtils.logInfo("", "onConnected(" + id + ") : connected " + session.connectedCount.get()
                + ", finished " + session.finishedCount.get() + " --> " + session.sockets.size());
        int connectedCount = session.connectedCount.incrementAndGet();
        // connectedCount is incremented before finishedCount is read, and both are compared to the
        // number of tests.
        if (connectedCount + session.finishedCount.get() == session.sockets.size()) {
            // all tests are connected or finished: let them go on
            session.owner.startScanning();
            ArrayList tests = session.sockets;
            int size = tests.size();
            for (int index = 0; index < size; index++) {
                ConnectionTest test = (ConnectionTest) tests.get(index);
                test.resume();
                synchronized (test) {
                    test.notify();
                }
            }
        }
    }

    /**
     * Resume coordinated transfer (unpause)
     */
    public final void resume() {
        LogUtils.logVerbose(TAG, "[" + id + "] resume socket");
        // Only clears the flag; a test already blocked in run() needs a notify on its monitor as
        // well, which the callers do.
        paused = false;
    }

    /**
     * Used to stop an active socket.
     */
    public final boolean shutdownOutputSocket() {
        LogUtils.logDebug(TAG, "[" + id + "] shutdownOutputSocket");
        // Returns true when output is already or now shut down; returns false when there is no
        // socket, or when shutdown failed and a close was attempted here instead.
        if (socket != null) {
            try {
                if (!socket.isOutputShutdown()) {  // shutdown output channel if it's not already closed (ie: onFinished)
                    socket.shutdownOutput();
                }
                return true;
            } catch (IOException | UnsupportedOperationException exc) {
                LogUtils.logWarning(TAG, "Error shutdown socket (" + exc + ")");
                try {
                    socket.close(); // This might force the socket close but it can fail also.
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}

package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import alerting.log.LogUtils;
import app.http.scenario.DownloadTest;
import app.http.scenario.HttpTransferTask;
import app.http.scenario.UploadTest;
import app.request.PendingMessagesCallback;
import throughputtest.ThroughputTestParams;

/**
 * The HTTP throughput test of one HTTP step (HttpScenario). config.socket sockets (DownloadTest for
 * an incoming direction, UploadTest otherwise) run on their own threads and report through a
 * PendingMessagesCallback: once every socket has connected or failed they are released together,
 * the first transferring socket starts the timeout, the raw data samples (code 100) and the
 * progress (code 200) posted through the step's handler, and when every connected socket has
 * ended (HttpTransferTask.finishTest) the step's HTTP part goes to the handler. A type 1 test runs
 * for config.timeout seconds; any other moves config.size kB over all its sockets.
 */
public final class HttpLatencyTask {
    private static final String TAG = "V3D-EQ-HTTP-SSM";

    public final HttpKpiHandler progressHandler;
    public final ThroughputTestParams config;
    public final EQHttpKpi httpKpi;
    public final KpiProviderHost kpiManager;
    /** The step's HTTP part, handed to the handler when the test completes. */
    public final EQHttpKpiPart kpi = new EQHttpKpiPart();
    /** The socket tasks, in start order. */
    public final ArrayList<HttpTransferTask> sockets = new ArrayList<>();
    /** The HTTP part of every socket that ended. */
    public final List<EQHttpKpiPart> results = Collections.synchronizedList(new ArrayList<EQHttpKpiPart>());
    public final AtomicInteger connectedCount = new AtomicInteger(0);
    public final AtomicInteger failedCount = new AtomicInteger(0);
    public final AtomicInteger transferringCount = new AtomicInteger(0);
    public final AtomicInteger transferredCount = new AtomicInteger(0);
    public final AtomicInteger finishedCount = new AtomicInteger(0);
    public final AtomicInteger droppedCount = new AtomicInteger(0);
    /** The bytes moved by all sockets; its limit ends a sized test. */
    public final Accumulator dataRecorder = new Accumulator();
    public final ScheduledExecutorService rawDataScheduler = Executors.newSingleThreadScheduledExecutor();
    /** Whether the step runs its latency test (HttpScenario sets it in OCM mode). */
    public boolean latencyTestConfig;
    /** Set when the step is stopped, so the test does not start over. */
    public volatile boolean stopped;
    /** Set once the transfers are over: a socket failing after that counts as finished. */
    public volatile boolean done;
    public boolean completed;
    /** Progress updates go to the handler while this is set. */
    public boolean progressUpdatesEnabled = true;
    public boolean rawDataStarted;
    public long startTime;
    public long connectStartTime;
    public long transferStartTime;
    /** Start of the current raw data sample: its time and the byte count then. */
    public long rawDataStartTime;
    public long rawDataStartBytes;

    public HttpLatencyTask(HttpKpiHandler progressHandler, ThroughputTestParams config, EQHttpKpi httpKpi,
                           KpiProviderHost kpiManager) {
        this.progressHandler = progressHandler;
        this.config = config;
        this.httpKpi = httpKpi;
        this.kpiManager = kpiManager;
    }

    /** Builds the sockets and starts each on its own thread. */
    public void start() {
        startTime = System.currentTimeMillis();
        dataRecorder.limit = config.type == 1 ? Long.MAX_VALUE : config.size * 1000L;
        for (int i = 0; i < config.socket; i++) {
            PendingMessagesCallback callback = new PendingMessagesCallback(this);
            sockets.add(config.direction == EQDirection.OUTGOING
                    ? new UploadTest(i, config.url, callback, config, startTime, dataRecorder, kpiManager)
                    : new DownloadTest(i, config.url, callback, config, startTime, dataRecorder, kpiManager));
        }
        LogUtils.logInfo(TAG, "Start " + sockets.size() + " sockets on " + config.url);
        for (HttpTransferTask socket : sockets) {
            new Thread(socket, "HttpSocket-" + socket.testId).start();
        }
    }

    /** Ends the transfers after the given number of seconds. */
    public void startTimeout(int seconds) {
        rawDataScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    LogUtils.logInfo(TAG, "Test timeout, stop the sockets");
                    finish();
                    for (HttpTransferTask socket : sockets) {
                        socket.killSocket("timeout");
                    }
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** Stops the test: every socket is killed and ends as aborted. */
    public void stop(String testCode) {
        LogUtils.logInfo(TAG, "stop(" + testCode + ")");
        stopped = true;
        for (HttpTransferTask socket : sockets) {
            socket.stopped = true;
            socket.killSocket(testCode);
        }
    }

    /** The transfers are over: an I/O error from now on is a normal end of a socket. */
    public void finish() {
        done = true;
        for (HttpTransferTask socket : sockets) {
            socket.finished = true;
        }
    }

    /**
     * Every socket has ended: the step's part takes the first successful socket's end (or the first
     * socket's when none succeeded), the bytes of all sockets and the transfer time, and goes to the
     * handler. Runs once.
     */
    public synchronized void complete() {
        if (completed) {
            return;
        }
        completed = true;
        done = true;
        rawDataScheduler.shutdownNow();
        EQHttpKpiPart chosen = null;
        synchronized (results) {
            for (EQHttpKpiPart result : results) {
                if (chosen == null || (result.getEndId() != null && result.getEndId() == 1
                        && (chosen.getEndId() == null || chosen.getEndId() != 1))) {
                    chosen = result;
                }
            }
        }
        if (chosen != null) {
            kpi.setEndId(chosen.getEndId());
            kpi.setTerminaisonCode(chosen.getTerminaisonCode());
            kpi.setIpSetupTime(chosen.getIpSetupTime());
            kpi.setReleaseTime(chosen.getReleaseTime());
        }
        kpi.setNbSockets(config.socket);
        kpi.setTimeout(config.timeout);
        kpi.setUrl(config.url);
        kpi.setDirection(config.direction.getKey());
        kpi.setAbstractSize(config.size);
        kpi.setVolume(readTransferredBytes());
        kpi.setTransferTime(transferStartTime > 0 ? System.currentTimeMillis() - transferStartTime : 0L);
        LogUtils.logInfo(TAG, "Test complete: " + kpi);
        progressHandler.deliverHttpKpiPart(kpi);
    }

    public long readTransferredBytes() {
        synchronized (dataRecorder) {
            return dataRecorder.total;
        }
    }

    /** 0 to 100: the elapsed share of the timeout for a type 1 test, else the share of the bytes. */
    public int progressPercent() {
        long percent;
        if (config.type == 1) {
            long elapsed = transferStartTime > 0 ? System.currentTimeMillis() - transferStartTime : 0L;
            percent = config.timeout > 0 ? elapsed * 100L / (config.timeout * 1000L) : 0L;
        } else {
            percent = dataRecorder.limit > 0 ? readTransferredBytes() * 100L / dataRecorder.limit : 0L;
        }
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /** Posts the progress after the delay, and again every delay until the transfers are over. */
    public void scheduleProgress(final long delay) {
        rawDataScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (!done && progressUpdatesEnabled) {
                    progressHandler.post(new ThroughputTask(progressHandler, progressPercent(), 200, null));
                    scheduleProgress(delay);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * One raw data sample: the bytes moved and the time since the previous sample. It schedules the
     * next one 200 ms later until the transfers are over.
     */
    public final class RawDataTask implements Runnable {
        public final long scheduledAt;

        public RawDataTask(long scheduledAt) {
            this.scheduledAt = scheduledAt;
        }

        @Override
        public void run() {
            if (done) {
                return;
            }
            long now = System.currentTimeMillis();
            long bytes = readTransferredBytes();
            EQHttpRawData sample = new EQHttpRawData();
            sample.setTechno(config.bearer);
            sample.setBytesTransfered(bytes - rawDataStartBytes);
            sample.setActivityTime(now - rawDataStartTime);
            rawDataStartTime = now;
            rawDataStartBytes = bytes;
            progressHandler.post(new ThroughputTask(progressHandler, progressPercent(), 100, sample));
            if (!rawDataScheduler.isShutdown()) {
                rawDataScheduler.schedule(new RawDataTask(now), 200L, TimeUnit.MILLISECONDS);
            }
        }
    }
}

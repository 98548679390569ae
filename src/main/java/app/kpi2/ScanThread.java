/*
 * Runs one throughput test over a pool of sockets. The constructor builds the SocketPool from the
 * config's socket count, volume and direction, using the request's operation URL. It also builds
 * the result collector, recorder and helper objects around that pool. startScanning begins
 * periodic sampling and, when the config asks for them, Wi-Fi scan results and log collection. run
 * starts one thread per socket. Score updates go to the listener, and a score error stops every
 * socket.
 */
package app.kpi2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import app.test.KpiMode;
import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;
import speedtest2.ConnectionTest;
import mscore.MScoreHttpConfig;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import provider.GatewayPartFactory;

public final class ScanThread extends Thread implements MScoreListener {
    public final AtomicBoolean running;
    public final MScoreResultParser resultSink;
    public final ScanResultCollector scanner;
    public final KpiPartRecorder metrics;
    public final MScoreHttpConfig taskState;
    public final TerminationReasons termination;
    public final ScoreComputationListener listener;
    public final long startTime;
    public final Handler handler;
    public final SocketPool socketManager;
    public final ParserFactory tracker;
    public final TestConfig config;
    public final ShooterUrlBuilder request;
    public final ConfigHolder2 kpiFilter;

    public ScanThread(
            Context context,
            TestConfig config,
            ShooterUrlBuilder request,
            boolean skipOnScore,
            AnonymousFilter2 anonymousFilter,
            KpiProviderHost liveCollectorKpiProvider,
            GatewayPartFactory kpiSessionProvider,
            long startTime,
            Looper looper,
            KpiMode sessionMode,
            ScoreComputationListener listener,
            TreeSet instantStorableKpiSet,
            boolean scanWifi,
            MScoreResultParser resultSink,
            ArrayList execNums) {
        this.running = new AtomicBoolean(false);
        this.config = config;
        this.listener = listener;
        this.request = request;
        this.startTime = startTime;
        this.resultSink = resultSink;
        this.taskState = new MScoreHttpConfig();
        String urlToTest = String.valueOf(request.buildOperationUrl());
        // Download tests measure incoming traffic and every other test measures outgoing traffic;
        // SocketPool gets this direction.
        EQDirection direction = config.isDownload() ? EQDirection.INCOMING : EQDirection.OUTGOING;
        this.socketManager =
                new SocketPool(this, config.getSocketCount(), urlToTest, direction, config.getVolume());
        ScoreSnapshot kpiSettings =
                new ScoreSnapshot(liveCollectorKpiProvider, kpiSessionProvider);
        // The collector and this thread share the same SocketPool, so its byte counters feed the
        // sampling tasks.
        this.scanner =
                new ScanResultCollector(context, this, this.socketManager, kpiSettings,
                        config, instantStorableKpiSet, execNums, scanWifi);
        this.metrics =
                new KpiPartRecorder(
                        config, request.sessionId, config.getDaName(), anonymousFilter, skipOnScore);
        this.termination = new TerminationReasons();
        this.kpiFilter = new ConfigHolder2(sessionMode);
        this.tracker = new ParserFactory();
        // Handler bound to the given looper, not to this thread.
        this.handler = new Handler(looper);
    }

    @Override // app.kpi2.MScoreListener
    public final void onScore(int i, int i2, MScoreRawData mScoreRawData) {
        this.listener.onScoreUpdate(i, i2, mScoreRawData);
    }

    @Override // app.kpi2.MScoreListener
    public final void onScoreError() {
        // Stops every socket in the pool.
        this.socketManager.stopAll();
    }

    public final void startScanning() {
        ScanResultCollector collector = this.scanner;
        // The lock plus the isShutdown check keep a task from being scheduled on an executor that
        // is already shut down, which would be rejected.
        synchronized (collector.executor) {
            if (!collector.executor.isShutdown()) {
                ScheduledThreadPoolExecutor executorService = collector.executor;
                SocketPool manager = collector.socketPool;
                ScoreSnapshot provider = collector.settings;
                TestConfig cfg = collector.config;
                // The current time and byte count are the baseline for the first RawDataTask; the
                // two 0L arguments and false are its starting values, and it runs 100 ms later.
                long time = System.currentTimeMillis();
                long bytes = manager.getBytes(cfg.isDownload());
                executorService.schedule(
                        new RawDataTask(
                                collector,
                                manager,
                                provider,
                                executorService,
                                cfg,
                                time,
                                bytes,
                                0L,
                                0L,
                                false),
                        100L,
                        TimeUnit.MILLISECONDS);
            }
        }

        // Wi-Fi scan results are collected only when the "wifiscan" param is exactly "true" or
        // "yes".
        Object obj = collector.config.params.get("wifiscan");
        if (obj != null && ("true".equals(obj) || "yes".equals(obj))) {
            IntentFilter intentFilter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
            intentFilter.addAction("resultsUpdated");
            // If registration fails, the exception is dropped and the test continues without Wi-Fi
            // scan results.
            try {
                ContextCompat.registerReceiver(collector.context, collector.scanReceiver, intentFilter, 4);
            } catch (Exception unused) {
            }
        }

        // The same lock-and-check pattern guards the log scheduler; log collection starts 1000 ms
        // later only when "logs" is "true" or "yes".
        synchronized (collector.scheduler) {
            Object obj2 = collector.config.params.get("logs");
            boolean equals = obj2 != null && ("true".equals(obj2) || "yes".equals(obj2));
            if (equals) {
                if (!collector.scheduler.isShutdown()) {
                    ScheduledExecutorService executorService2 = collector.scheduler;
                    LogCollectTask logTask = new LogCollectTask(collector);
                    executorService2.schedule(logTask, 1000L, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    @Override
    public final void run() {
        LogUtils.logInfo("ACME-EQ-HTTP-SSM", "start all sockets");
        SocketPool manager = this.socketManager;
        // The sockets list is locked while it is iterated, so it cannot change during startup.
        synchronized (manager.sockets) {
            LogUtils.logInfo("", "Start " + manager.sockets.size() + " sockets");
            for (Object o : manager.sockets) {
                ConnectionTest socket = (ConnectionTest) o;
                // Each socket runs on its own new thread, named with the current millisecond
                // timestamp.
                Thread thread = new Thread(socket, System.currentTimeMillis() + "_MSCORE_THREAD_Socket_StartTask_");
                thread.start();
            }
        }
    }
}

/*
 * Relays score callbacks to a ScanThread and notes whether a WiFi scan result broadcast arrived
 * during the test. onScore forwards to the collector while stopped is false, and keeps every raw
 * data item in pendingData. shutdownAndGetResults shuts down both executors, unregisters
 * scanReceiver when the wifiscan param is true or yes, and returns a copy of scanResults.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import alerting.log.LogUtils;

public final class ScanResultCollector implements MScoreListener {

    public final Set sources;
    public final List items;
    public final boolean enabled;
    public final Context context;

    public final ScanThread collector;
    public final ScoreSnapshot settings;
    public final SocketPool socketPool;
    public final TestConfig config;

    public final ArrayList scanResults = new ArrayList();
    /**
     * Guarded by its own lock as well as by the synchronized onScore.
     */
    public final ArrayList pendingData = new ArrayList();
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    public final ScheduledThreadPoolExecutor executor;
    public final ScheduledExecutorService scheduler;

    public ScanResultCollector(Context context, ScanThread collector, SocketPool socketPool,
            ScoreSnapshot settings, TestConfig config, Set sources, List items, boolean enabled) {
        this.context = context;
        this.collector = collector;
        this.socketPool = socketPool;
        // 20 core threads; rejected work goes to RequeueRejectionHandler3.
        this.executor = new ScheduledThreadPoolExecutor(20,
                new RequeueRejectionHandler3());
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.settings = settings;

        this.config = config;
        this.sources = sources;
        this.items = items;
        this.enabled = enabled;
    }

    @Override
    public final synchronized void onScore(int position, int score, MScoreRawData rawData) {
        if (!stopped.get()) {
            collector.onScore(position, score, rawData);
        }

        synchronized (pendingData) {
            pendingData.add(rawData);
        }
    }

    @Override
    public final void onScoreError() {
        collector.onScoreError();
    }

    public final ArrayList shutdownAndGetResults() {
        // shutdownNow interrupts running tasks and discards queued ones.
        synchronized (executor) {
            executor.shutdownNow();
        }

        synchronized (scheduler) {
            scheduler.shutdownNow();
        }

        String scanWifi = (String) config.params.get("wifiscan");
        // Only the exact strings true or yes count; any other value, or a missing param, leaves
        // the receiver registered as it was.
        if (scanWifi != null && ("true".equals(scanWifi) || "yes".equals(scanWifi))) {
            try {
                // Any exception, such as the one for a receiver that was never registered, is
                // ignored.
                context.unregisterReceiver(scanReceiver);
            } catch (Exception ignored) {
            }
        }

        // send a final copy to caller
        return new ArrayList(scanResults);
    }

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context arg0, Intent intent) {
            // Only broadcasts with EXTRA_RESULTS_UPDATED set to true count; a false or missing
            // extra is ignored.
            if (intent != null && intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                LogUtils.logVerbose("MSCORE", "WiFi Scan detected during the test!");
                wifiScanSeen = true;
            }
        }
    };
    /**
     * Set by scanReceiver and never cleared in this class, so it stays true once a scan is seen.
     */
    public boolean wifiScanSeen = false;
}

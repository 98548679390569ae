package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import alerting.log.LogUtils;
import network.DataState;
import network.Generation;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Takes periodic pings of target while running is true and collects one PingValue per run in
 * pingValues.
 */
public final class VoicePinger {

    /**
     * PingValue comparator, ordering by timestamp
     */
    public static final class PingValueComparator implements Comparator<PingValue> {

        @Override
        public final int compare(PingValue arg0, PingValue arg1) {
            // Cancelled samples never set timestamp, so they keep 0 and sort before every
            // attempted ping.
            if (arg0.timestamp < arg1.timestamp) {
                return -1;
            }

            if (arg0.timestamp > arg1.timestamp) {
                return 1;
            }

            return 0;

        }
    }

    /**
     * Model for PingValue
     *
     */
    public final class PingValue {
        /**
         * timestamp of the ping
         */
        public long timestamp;
        /**
         * Time value of the ping
         */
        public long value;
        /**
         * flag to indicate if the sample was cancelled
         */
        public boolean cancelled;
        /**
         * status of the ping
         */
        public boolean success;
        /**
         * Flag to indicate if there were any error during the ping sample
         */
        public boolean hasFailed;
        /**
         * Flag to indicate if there have been any timeout during the ping sample
         */
        public boolean timeout;

        @Override
        public final String toString() {
            return "PingValue [timestamp=" + timestamp + ", value=" + value + ", cancel=" + cancelled + ", success="
                    + success + ", hasFailed=" + hasFailed + ", timeout=" + timeout + "]";
        }

    }

    /**
     * TAG for Voice pinger
     */
    private static final String TAG = "V3D-EQ-VOICE-SLM";
    /**
     * Kpis provider in order to access the cached radio and technology values
     */
    public final KpiProviderHost kpiHost;
    /**
     * Scheduler in order to launch periodic ping
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Ping target
     */
    public URL target;
    /**
     * Interval between two ping in ms
     */
    public int intervalMs;
    /**
     * Time out of ping in ms
     */
    public int timeoutMs;
    /**
     * Collected ping values
     */
    public final ArrayList<PingValue> pingValues;

    /**
     * Flag to indicate if pings are currently being taken
     */
    public boolean running = false;


    /**
     * Task for SLM Ping
     */
    public final class PingTask implements Runnable {
        @Override
        public final void run() {
            Thread.currentThread().setName("SCHEDULER_VoicePingTask_" + System.currentTimeMillis());
            LogUtils.logDebug(TAG, "Start ping (" + running + ", " + scheduler.isShutdown() + ")");
            // The next run is queued before pinging, so its delay counts from the start of this
            // run, and an exception thrown later does not break the chain. Once running is false
            // or the scheduler is shut down, nothing more is queued.
            if (running && !scheduler.isShutdown()) {
                // Schedule next task
                scheduler.schedule(new PingTask(), intervalMs, TimeUnit.MILLISECONDS);
                LogUtils.logDebug(TAG, "Start ping : " + target + System.currentTimeMillis());
                EQTechnologyKpiPart eqTechnologyKpiPart = new EQTechnologyKpiPart();
                EQRadioKpiPart eqRadioKpiPart = new EQRadioKpiPart();

                // Fetch cached value here
                kpiHost.fillKpi(eqTechnologyKpiPart);
                kpiHost.fillKpi(eqRadioKpiPart);

                PingValue slmKpi = new PingValue();
                // value stays -1 unless the ping succeeds.
                slmKpi.value = -1;
                slmKpi.cancelled = false;
                slmKpi.success = false;
                slmKpi.hasFailed = false;
                slmKpi.timeout = false;

                //Cancel ping if the current connection is not PS (3G or 4G)
                if ((eqRadioKpiPart.getDataState() == DataState.CONNECTED) && (eqTechnologyKpiPart.getTechnologyBearer().getGeneration() == Generation.NORM_3G || eqTechnologyKpiPart.getTechnologyBearer().getGeneration() == Generation.NORM_4G)) {
                    try {
                        // The timestamp marks the start of the attempt and is kept on failure and
                        // on timeout.
                        slmKpi.timestamp = System.currentTimeMillis();
                        slmKpi.value = NetworkUtils.pingUrl(target, timeoutMs);
                        slmKpi.success = true;
                    } catch (IOException e) {
                        // SocketTimeoutException is an IOException, so it is tested first to set
                        // timeout instead of hasFailed. Each recorded sample has exactly one of
                        // success, timeout, hasFailed or cancelled set.
                        if (e instanceof SocketTimeoutException) {
                            LogUtils.logWarning(TAG, "Error during the ping process (SocketTimeoutException) " + e);
                            slmKpi.timeout = true;
                        } else {
                            LogUtils.logWarning(TAG, "Error during the ping process (IOException) " + e);
                            slmKpi.hasFailed = true;
                        }
                    }

                    LogUtils.logVerbose(TAG, slmKpi.toString());

                } else {
                    LogUtils.logVerbose(TAG, "ping cancelled DataState: " + eqRadioKpiPart.getDataState() + ", Current techno: " + eqTechnologyKpiPart.getTechnologyBearer().getNorm());
                    slmKpi.cancelled = true;
                }

                // pingValues is guarded by its own monitor, and any reader must hold the same
                // lock.
                synchronized (pingValues) {
                    pingValues.add(slmKpi);
                }
            }
        }
    }

    /**
     * Constructor
     *
     * @param host provider of the cached KPI values
     */
    public VoicePinger(KpiProviderHost host) {
        // scheduler, target, intervalMs and timeoutMs are not set here. They must be assigned
        // before a PingTask runs.
        pingValues = new ArrayList<>();
        this.kpiHost = host;
    }
}

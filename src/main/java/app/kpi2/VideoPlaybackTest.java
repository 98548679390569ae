/*
 * Runs a timed video streaming test in a player view and reports its KPIs to a step listener.
 * run() checks the screen, then startPlayback records start times and rx bytes, arms a timeout
 * Timer, loads the video, registers a screen-off receiver and starts a one-second LatencyProbeTask
 * that keeps rescheduling itself. Probes post raw throughput samples as message 2 to
 * PlaybackHandler on the main looper, which files them into stats and percentiles, while
 * setBuffering2 tracks buffering transitions. finish builds the KPI part, resets per-run state,
 * sends message 4 to stop the timers, detaches the web view and hands the part to onFinish2.
 */
package app.kpi2;

import alerting.log.LogUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import app.scenario.VideoStreamingScenario;
import androidx.core.content.ContextCompat;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.part.VideoQualityPercentile;
import com.v3d.zalveren.internal.kpi.rawdata.EQVideoRawData;
import com.v3d.zalveren.internal.scenario.overlay.OverlayMessageHandler;
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService;
import youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlaybackTest implements Runnable {
    private static final String LOG_TAG = "V3D-EQ-VIDEO-OCM";

    /**
     * Set by the first finish call and cleared only by run(); timeout, screen-off and error paths
     * can all call finish, and this flag turns every later call into a logged no-op.
     */
    public volatile boolean finishing;
    public final Context context;
    public final OverlayMessageHandler.StepListener listener;
    public final ScreenOffReceiver screenReceiver;
    public final PlaybackHandler handler;
    public final EQVideoKpiPart kpiPart;
    public final VideoKpiAccumulator stats;
    public final VideoStreamingScenario settings;

    /**
     * Volatile because the Timer thread and scheduler threads read it while callbacks change it;
     * it starts true and startPlayback clears it before loading the video.
     */
    public volatile boolean buffering;
    public boolean ready;
    public long startTime;
    public long endTime;
    /**
     * Milliseconds spent buffering, summed over closed buffering periods; bufferingStart holds the
     * start of the period still open.
     */
    public long bufferingTotal;
    public long bufferingStart;
    public int qualityLevel;
    public int qualityEnd;
    public int qualityChangeCount;
    /**
     * Replaced by a new instance after each finish, so the object given to the KPI part is not
     * reused by a later run.
     */
    public VideoQualityPercentile qualityPercentile;
    public Timer timeoutTimer;
    /**
     * Baseline time and uid byte count for the next LatencyProbeTask delta, seeded in
     * startPlayback and advanced by every probe.
     */
    public long sampleTime;
    public long sampleRxBytes;
    /**
     * Mapped to a percentile bucket in finish: states 2 to 5 give buckets 1 to 4, states 6 and 7
     * give 5, any other state gives 0.
     */
    public int playerState;
    public int playerId;
    /**
     * Their ratio gives the percent loaded; the probe uses it only when both are positive, and at
     * 100 percent it stops sampling.
     */
    public long loadedBytes;
    public long totalBytes;
    public YouTubePlayerView playerView;
    /**
     * Built anew by each startPlayback; probes keep rescheduling on it until the 100 percent check
     * or message 4 shuts it down.
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Baseline for recordSample; a zero time means no baseline yet, so the first call stores no
     * sample and only sets it.
     */
    public long lastSampleTime;
    public long lastSampleBytes;

    /**
     * Leaves the stats rx counters at -1 until startPlayback reads a supported counter, and binds
     * the handler to the main looper so messages 1, 2 and 4 are handled on the main thread.
     */
    public VideoPlaybackTest(final YouTubePlayerView playerView, final VideoStreamingScenario scenario, final OverlayStepService listener) {
        super();
        final VideoKpiAccumulator stats = new VideoKpiAccumulator();
        stats.initialRxBytes = -1L;
        stats.currentRxBytes = -1L;
        stats.bufferingRawData = new ArrayList<>();
        stats.reproductionPercentile = new EQPercentile();
        stats.bufferingPercentile = new EQPercentile();
        stats.reproductionRawData = new ArrayList<>();
        this.stats = stats;
        this.qualityPercentile = new VideoQualityPercentile();
        this.ready = true;
        this.buffering = true;
        this.finishing = false;
        this.bufferingTotal = 0L;
        this.bufferingStart = 0L;
        this.lastSampleTime = 0L;
        this.lastSampleBytes = 0L;
        this.loadedBytes = 0L;
        this.totalBytes = 0L;
        this.qualityLevel = 1;
        this.context = playerView.getContext();
        this.screenReceiver = new ScreenOffReceiver();
        (this.kpiPart = new EQVideoKpiPart()).setProtocol("UNKNOWN");
        this.settings = scenario;
        this.listener = listener;
        this.playerId = 0;
        this.playerView = playerView;
        this.handler = new PlaybackHandler(this, Looper.getMainLooper(), 1);
    }

    /**
     * Synchronized together with the finishing check, so two threads calling at once cannot both
     * build and report a KPI part.
     */
    public final synchronized void finish(final int endId, final String terminaisonCode) {
        if (this.finishing) {
            LogUtils.logWarning( LOG_TAG, "Test is already finishing");
            return;
        }
        this.finishing = true;
        LogUtils.logVerbose(LOG_TAG, "Test is finished");
        final long currentTimeMillis = System.currentTimeMillis();
        this.endTime = currentTimeMillis;
        final long elapsed = currentTimeMillis - this.startTime;
        final VideoQualityPercentile qualityPercentile = this.qualityPercentile;
        int timeStart = 0;
        switch (this.playerState) {
            case 2: {
                timeStart = 1;
                break;
            }
            case 3: {
                timeStart = 2;
                break;
            }
            case 4: {
                timeStart = 3;
                break;
            }
            case 5: {
                timeStart = 4;
                break;
            }
            case 6:
            case 7: {
                timeStart = 5;
                break;
            }
        }
        // Elapsed time is added in whole seconds, truncated, and only above one second: 2500 ms
        // adds 2 seconds, 1000 ms adds 0.
        qualityPercentile.addVideoQualityPercentile(timeStart, (elapsed > 1000L) ? elapsed / 1000L : 0L);
        this.kpiPart.setEndId(endId);
        this.kpiPart.setQualityEnd(this.qualityEnd);
        this.kpiPart.setQualityChangeNumber(this.qualityChangeCount);
        this.kpiPart.setVideoQualityPercentile(this.qualityPercentile);
        this.kpiPart.setTerminaisonCode(terminaisonCode);
        LogUtils.logVerbose(LOG_TAG, "Quality start:" + this.kpiPart.getProtoQualityStart() + ", Quality end:" + this.kpiPart.getProtoQualityEnd() + ", number change:" + this.kpiPart.getProtoQualityChangeNumber());
        // Logs the seconds in each bucket, numbering the buckets from 1.
        final int[] percentile = this.kpiPart.getProtoVideoQualityPercentile().getPercentile();
        final int length = percentile.length;
        int timeStart2 = 1;
        for (int i = 0; i < length; ++i) {
            LogUtils.logVerbose(LOG_TAG, "percentile " + timeStart2 + ": " + percentile[i] + " seconds");
            ++timeStart2;
        }
        // Resets per-run timing and quality state so that a later run() starts from zero.
        this.startTime = 0L;
        this.endTime = 0L;
        this.ready = true;
        this.qualityChangeCount = 0;
        this.qualityEnd = -1;
        this.qualityPercentile = new VideoQualityPercentile();
        // Stopping the timers is posted to the main looper rather than done here; a timeout that
        // fires before it is handled calls finish again, which the finishing flag ignores.
        this.handler.sendEmptyMessage(4);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when run() or startPlayback finish before registration, so the failure is
        // only logged.
        try {
            this.context.unregisterReceiver(this.screenReceiver);
        }
        catch (Exception ex) {
            LogUtils.logWarning( LOG_TAG, "Failed to stop screen receiver (" + ex + ")");
        }
        if (this.playerView != null) {
            if (this.playerView.webView != null) {
                // Stops playback through the page script before the web view is detached from the
                // player view.
                this.playerView.webView.loadUrl("javascript: player.stopVideo();\n", null);
                this.playerView.removeView(this.playerView.webView);
            }
        }
        LogUtils.logVerbose( LOG_TAG, "releaseTimer()");
        this.stats.playStartTime = currentTimeMillis;
        // Keeps an activity end that the probe already stamped when loading reached 100 percent.
        if (this.stats.activityEnd == 0L) {
            this.stats.activityEnd = currentTimeMillis;
        }
        if (this.playerView != null) {
            final WebView webView = this.playerView.getWebView();
            if (webView != null) {
                this.handler.post(new WebViewCleanup(webView));
            }
        }
        // Closes the session and reads the final rx count before fillKpiPart copies stats into the
        // part; onFinish2 comes last so the listener receives the finished part.
        this.stats.sessionEnd = currentTimeMillis;
        LogUtils.logInfo( LOG_TAG, "Stop bytes " + TrafficStats.getUidRxBytes(this.getUid()));
        this.stats.updateRxBytes(this.getUid());
        if (this.stats.bufferingSince != 0L) {
            this.stats.bufferingSince = 0L;
        }
        this.stats.fillKpiPart(this.kpiPart);
        this.listener.onFinish2(this.kpiPart);
    }

    /**
     * Appends a raw sample for the interval since the previous call: with a baseline of 1000 ms
     * and 5000 bytes and a call at 3000 ms with 65000 bytes, it stores 2000 ms and 60000 bytes.
     * The baseline moves forward whether or not a sample was stored.
     */
    public final void recordSample(final boolean buffering) {
        final EQVideoRawData eqVideoRawData = new EQVideoRawData();
        final long currentTimeMillis = System.currentTimeMillis();
        final long uidRxBytes = TrafficStats.getUidRxBytes(this.getUid());
        if (this.lastSampleTime != 0L) {
            eqVideoRawData.setDuration(currentTimeMillis - this.lastSampleTime);
            eqVideoRawData.setIsBuffering(buffering);
            eqVideoRawData.setBytesTransfered(uidRxBytes - this.lastSampleBytes);
            final ArrayList<EQVideoRawData> bufferingRawData = this.stats.bufferingRawData;
            // Relies on EQVideoRawData equality to skip a sample that is already in the list.
            if (!bufferingRawData.contains(eqVideoRawData)) {
                bufferingRawData.add(eqVideoRawData);
            }
        }
        this.lastSampleTime = currentTimeMillis;
        this.lastSampleBytes = uidRxBytes;
    }

    /**
     * Per-uid TrafficStats counters cover all traffic of this app's uid, not only the video
     * stream.
     */
    public final int getUid() {
        return this.context.getApplicationInfo().uid;
    }

    /**
     * accessResponseTime is stamped once, on the first call, even when the state does not change.
     * On a change, entering buffering opens a period and leaving it adds the period's length to
     * bufferingTotal: a period from 10000 to 12500 ms adds 2500.
     */
    public final void setBuffering2(final boolean buffering) {
        LogUtils.logInfo( LOG_TAG, "setBuffering() : " + buffering);
        final long currentTimeMillis = System.currentTimeMillis();
        if (this.stats.accessResponseTime == 0L) {
            this.stats.accessResponseTime = currentTimeMillis;
        }
        if (this.buffering != buffering) {
            this.buffering = buffering;
            final EQVideoRawData eqVideoRawData = new EQVideoRawData();
            if (this.buffering) {
                this.stats.bufferingSince = System.currentTimeMillis();
                this.bufferingStart = System.currentTimeMillis();
            }
            else {
                if (this.stats.bufferingSince != 0L) {
                    this.stats.bufferingSince = 0L;
                }
                this.bufferingTotal += System.currentTimeMillis() - this.bufferingStart;
            }
            eqVideoRawData.setDurationBuffering(this.bufferingTotal);
            eqVideoRawData.setIsBuffering(this.buffering);
            // The sample closes the interval just ended, which was spent in the opposite of the
            // new state, hence the negation.
            this.recordSample( !buffering);
            // Reports the cumulative buffering time to the listener with player id -1 and code
            // 200.
            this.listener.onProgress(-1, 200, eqVideoRawData);
        }
    }

    /**
     * Arms the timeout first. After settings.count seconds, computed in int (30 gives 30000 ms),
     * the Timer thread records a sample and sends message 1, which calls finish(4, null) on the
     * main looper.
     */
    public final void startPlayback(final boolean isRetry) {
        this.stats.sessionStart = System.currentTimeMillis();
        this.timeoutTimer = new Timer("TIMER_VideoTask_StartTimeout_" + System.currentTimeMillis());
        this.timeoutTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                VideoPlaybackTest.this.recordSample( VideoPlaybackTest.this.buffering);
                VideoPlaybackTest.this.handler.sendEmptyMessage(1);
            }
        }, (long)(this.settings.count * 1000));
        this.kpiPart.setService(String.valueOf(this.settings.config));
        // Preset end id; finish overwrites it with the real one.
        this.kpiPart.setEndId(1);
        this.kpiPart.setVideoId(this.settings.name);
        this.stats.accessRequestTime = System.currentTimeMillis();
        this.stats.activityStart = System.currentTimeMillis();
        final long uidRxBytes = TrafficStats.getUidRxBytes(this.getUid());
        // -1 means the counter is unsupported. If both counters return -1, initialRxBytes stays at
        // -1.
        if (uidRxBytes != -1L) {
            this.stats.initialRxBytes = uidRxBytes;
        }
        else {
            // Per-UID counters unavailable: fall back to the device-wide counter
            final long totalRxBytes = TrafficStats.getTotalRxBytes();
            if (totalRxBytes != -1L) {
                this.stats.initialRxBytes = totalRxBytes;
            }
        }
        // This finish runs before the screen receiver is registered, and finish tolerates the
        // failed unregister.
        if (this.playerView == null) {
            this.finish(5, "Failed to get YouTube Player view reference to launch test");
            return;
        }
        // Installs the player callback before loading, so the first player events reach this test.
        this.playerView.setYoutubePlayerViewHandler(new VideoPlayerListener(this, isRetry));
        LogUtils.logVerbose( LOG_TAG, "startVideoPlayback");
        this.buffering = false;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("controls", 0);
            jsonObject.put("playsinline", 0);
            jsonObject.put("autohide", 1);
            jsonObject.put("showinfo", 0);
            jsonObject.put("modestbranding", 1);
            jsonObject.put("rel", 0);
            jsonObject.put("enablejsapi", 1);
            if (this.playerView != null) {
                this.playerView.loadVideo(jsonObject, this.settings.name);
            }
            // Registered only after the load call; from then on a screen-off broadcast finishes
            // the test.
            ContextCompat.registerReceiver(this.context, this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"), 4);
            // Seeds the probe baseline just before the first probe, which runs one second later
            // and then reschedules itself.
            this.sampleTime = System.currentTimeMillis();
            this.sampleRxBytes = TrafficStats.getUidRxBytes(this.getUid());
            LogUtils.logInfo( LOG_TAG, "Start bytes " + TrafficStats.getUidRxBytes(this.getUid()));
            // Each start builds a new 20-thread pool that passes rejected tasks to
            // RequeueRejectionHandler.
            this.scheduler = new ScheduledThreadPoolExecutor(20, new RequeueRejectionHandler());
            if (!this.scheduler.isShutdown()) {
                this.scheduler.schedule(new LatencyProbeTask(), 1000L, TimeUnit.MILLISECONDS);
                return;
            }
            LogUtils.logWarning( LOG_TAG, "Thread Schedulor was shutdown while trying to schedule task");
        }
        catch (IllegalStateException ex) {
            LogUtils.logWarning( LOG_TAG, ex + "");
            this.finish(5, ex.getLocalizedMessage());
        }
        catch (JSONException ex2) {
            // A JSON failure is only logged; the timeout armed above still ends the test.
            ex2.printStackTrace();
        }
    }

    /**
     * Clears finishing so the same object can run again after an earlier finish, and ends at once
     * with code 5 when the screen is off.
     */
    @Override
    public final void run() {
        this.finishing = false;
        LogUtils.logVerbose( LOG_TAG, "Start (" + this.finishing + ")");
        if (!DeviceUtils.isScreenOn(this.context)) {
            this.finish(5, "Screen is turned OFF");
        }
        else {
            this.startPlayback(false);
        }
    }

    /**
     * Extends TimerTask but runs on the ScheduledThreadPoolExecutor; each run samples throughput
     * and schedules the next run one second later while the scheduler is live.
     */
    public final class LatencyProbeTask extends TimerTask
    {
        // Measures the connection setup time to the video host
        public static long pingLatency() throws IOException {
            // Times only connect(), with a 10 second connect timeout and a Connection: close
            // header; the connection is always disconnected, and an IOException goes to the
            // caller, which then records no latency.
            HttpURLConnection httpURLConnection = null;
            long currentTimeMillis;

            try {
                URL url = new URL("http://youtube.com");

                httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                httpURLConnection.setRequestProperty("Connection", "close");

                httpURLConnection.setConnectTimeout(10000);

                currentTimeMillis = System.currentTimeMillis();
                httpURLConnection.connect();
                final long currentTimeMillis2 = System.currentTimeMillis();

                return currentTimeMillis2 - currentTimeMillis;
            }
            finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        public final void run() {
            final long currentTimeMillis = System.currentTimeMillis();
            final long uidRxBytes = TrafficStats.getUidRxBytes(VideoPlaybackTest.this.getUid());
            // Deltas since the previous probe, or since startPlayback for the first probe.
            final long duration = currentTimeMillis - VideoPlaybackTest.this.sampleTime;
            final long bytesDiff = uidRxBytes - VideoPlaybackTest.this.sampleRxBytes;
            LogUtils.logWarning( VideoPlaybackTest.LOG_TAG, "duration = " + duration + " ms , last bytes = " + VideoPlaybackTest.this.sampleRxBytes + " , current bytes = " + uidRxBytes + " Diff = " + bytesDiff + " bytes");
            VideoPlaybackTest.this.sampleTime = currentTimeMillis;
            VideoPlaybackTest.this.sampleRxBytes = uidRxBytes;
            EQVideoRawData eqVideoRawData = new EQVideoRawData();
            // Deltas under 1000 bytes count as zero: 800 reports 0, 1500 reports 1500.
            eqVideoRawData.setBytesTransfered((bytesDiff < 1000L) ? 0L : bytesDiff);
            eqVideoRawData.setDuration(duration);
            eqVideoRawData.setActivityTime(duration);
            eqVideoRawData.setIsBuffering(VideoPlaybackTest.this.buffering);
            int vue = 0;
            // The listener gets this sample before setLatency may run on it further down.
            VideoPlaybackTest.this.listener.onProgress(VideoPlaybackTest.this.playerId, 500, eqVideoRawData);

            try {
                if (VideoPlaybackTest.this.totalBytes > 0L && VideoPlaybackTest.this.loadedBytes > 0L ) {
                    // Integer percent with truncation: 750 of 1000 gives 75 and 999 of 1000 gives
                    // 99, so the branch below needs loaded bytes of at least total bytes.
                    vue = (int)(VideoPlaybackTest.this.loadedBytes * 100L / VideoPlaybackTest.this.totalBytes);
                }
                if (vue == 100) {
                    final long currentTimeMillis2 = System.currentTimeMillis();
                    // Stamps the activity end once, then shuts the scheduler so the check below
                    // stops rescheduling; the replacement sample keeps the unfiltered byte delta
                    // and goes out with 100 as its id.
                    if (VideoPlaybackTest.this.stats.activityEnd == 0L) {
                        VideoPlaybackTest.this.stats.activityEnd = currentTimeMillis2;
                    }
                    VideoPlaybackTest.this.stats.updateRxBytes(VideoPlaybackTest.this.getUid());
                    if (VideoPlaybackTest.this.scheduler != null) {
                        VideoPlaybackTest.this.scheduler.shutdown();
                        eqVideoRawData = new EQVideoRawData();
                        eqVideoRawData.setBytesTransfered(bytesDiff);
                        LogUtils.logDebug( VideoPlaybackTest.LOG_TAG, "duration=" + duration + " bytes=" + bytesDiff);
                        eqVideoRawData.setDuration(duration);
                        eqVideoRawData.setActivityTime(duration);
                        eqVideoRawData.setIsBuffering(VideoPlaybackTest.this.buffering);
                        VideoPlaybackTest.this.listener.onProgress(vue, 500, eqVideoRawData);
                    }
                }
            }
            catch (IllegalStateException ex2) {
                LogUtils.logWarning( VideoPlaybackTest.LOG_TAG, "Youtube player already released");
            }
            if (VideoPlaybackTest.this.scheduler != null && !VideoPlaybackTest.this.scheduler.isShutdown()) {
                VideoPlaybackTest.this.scheduler.schedule(new LatencyProbeTask(), 1000L, TimeUnit.MILLISECONDS);
            }
            else {
                LogUtils.logWarning( VideoPlaybackTest.LOG_TAG, "Thread Schedulor was shutdown while trying to schedule task");
            }
            // Latency is added only when the scenario enables it; a failed connect leaves the
            // sample without latency.
            if (VideoPlaybackTest.this.settings.enabled) {
                LogUtils.logDebug( VideoPlaybackTest.LOG_TAG, "Run latency test on Video");
                long pingLatency;
                try {
                    pingLatency = pingLatency();
                }
                catch (IOException ex) {
                    LogUtils.logDebug( VideoPlaybackTest.LOG_TAG, "Ping failed : " + ex.getMessage());
                    pingLatency = -1L;
                }
                if (pingLatency != -1L) {
                    eqVideoRawData.setLatency(pingLatency);
                }
            }
            else {
                LogUtils.logDebug( VideoPlaybackTest.LOG_TAG, "No latency test will be launched ; deactivated in scenario");
            }
            // Hands the sample, which is the replacement one at 100 percent, to the main looper as
            // message 2 for storage.
            VideoPlaybackTest.this.handler.sendMessage(VideoPlaybackTest.this.handler.obtainMessage(2, eqVideoRawData));
        }
    }

    /**
     * Registered in startPlayback and unregistered in finish; a screen-off broadcast ends the test
     * with code 5.
     */
    public final class ScreenOffReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent != null && "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                VideoPlaybackTest.this.finish(5, "Screen is turned OFF");
            }
        }
    }

    /**
     * Dispatches main-looper messages to the target given at construction: 1 times the test out, 2
     * stores a probe sample, 4 stops both timers, and other codes are ignored.
     */
    public static final class PlaybackHandler extends ReferenceHandler
    {
        public PlaybackHandler(final Object target, final Looper looper, final int i) {
            super(target, looper, i);
        }

        @Override
        public final void handleTarget(final Object target, final Message message) {
            final VideoPlaybackTest videoPlaybackTest = (VideoPlaybackTest)target;
            switch (message.what) {
                case 1: {
                    videoPlaybackTest.finish(4, null);
                    return;
                }
                case 2: {
                    final EQVideoRawData eqVideoRawData = (EQVideoRawData)message.obj;
                    LogUtils.logInfo( VideoPlaybackTest.LOG_TAG, "Detail : " + eqVideoRawData.getBytesTransfered() + " bytes transferred in " + eqVideoRawData.getDuration() + " ms with latency " + eqVideoRawData.getLatency() + "(" + eqVideoRawData.isBuffering() + ")");
                    videoPlaybackTest.stats.reproductionRawData.add(eqVideoRawData);
                    // Picks the percentile by the buffering flag at the moment the message is
                    // handled, not by the flag stored in the sample.
                    if (videoPlaybackTest.buffering) {
                        videoPlaybackTest.stats.bufferingPercentile.addPercDl(eqVideoRawData.getThroughput());
                        return;
                    }
                    videoPlaybackTest.stats.reproductionPercentile.addPercDl(eqVideoRawData.getThroughput());
                    return;
                }
                case 4: {
                    LogUtils.logVerbose( VideoPlaybackTest.LOG_TAG, "disable timers");
                    // The null checks cover a finish that runs before startPlayback created the
                    // timer or the scheduler.
                    if (videoPlaybackTest.timeoutTimer != null) {
                        videoPlaybackTest.timeoutTimer.cancel();
                    }
                    if (videoPlaybackTest.scheduler != null) {
                        videoPlaybackTest.scheduler.shutdown();
                    }
                    LogUtils.logVerbose( VideoPlaybackTest.LOG_TAG, "releaseTimer()");
                    LogUtils.logVerbose( VideoPlaybackTest.LOG_TAG, "timers disabled");
                }
            }
        }
    }
}

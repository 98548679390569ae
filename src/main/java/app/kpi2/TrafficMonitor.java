/*
 * Measures one app's network traffic once a second. start() resets the byte and duration totals,
 * sample lists and percentiles, looks up the app's label and version, and replaces any running
 * timer with one that runs a sampler keyed by the app's UID. On each tick the sampler reads the
 * UID's cumulative received and sent bytes. For each direction that grew, it adds the bytes and
 * elapsed time to the totals and the computed throughput to that direction's percentile and sample
 * list. stopTimer cancels the timer under the same lock that start uses.
 */
package app.kpi2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.v3d.zalveren.internal.kpi.part.EQPercentile;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import alerting.log.LogUtils;
import app.config3.ConfigFactory;

public final class TrafficMonitor {
  public final Context context;

  public String packageName;

  public String appName;

  public String appVersion;

  /**
   * Guards every read and write of timer in stopTimer and start.
   */
  public final Object timerLock = new Object();

  public Timer timer;

  /**
   * Totals since the last start(), updated from the timer thread; durations are in milliseconds.
   */
  public long dlBytes;

  public long dlDuration;

  public long ulBytes;

  public long ulDuration;

  public EQPercentile dlPercentile;

  public EQPercentile ulPercentile;

  /**
   * Per-tick throughput values stored as Float, appended under each list's own monitor.
   */
  public ArrayList dlSamples;

  public ArrayList ulSamples;

  public Long baseTime;

  public Long startTime;

  public TrafficMonitor(Context context) {
    this.context = context.getApplicationContext();
  }

  public final void stopTimer() {
    synchronized (timerLock) {
      if (timer != null) {
        timer.cancel();
        // purge drops the cancelled task from the timer's queue before the reference is released.
        timer.purge();
        timer = null;
      }
    }
  }

  public final void start(String packageName, Long baseTime) {
    dlBytes = 0;
    ulBytes = 0;
    dlDuration = 0;
    ulDuration = 0;

    dlSamples = new ArrayList();
    ulSamples = new ArrayList();

    dlPercentile = new EQPercentile();
    ulPercentile = new EQPercentile();

    // Falls back to (unknown) when the package is not installed.
    CharSequence label = "(unknown)";
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
      label = info != null ? pm.getApplicationLabel(info) : "(unknown)";
    } catch (PackageManager.NameNotFoundException e) {
    }
    appName = (String) label;

    String str = "(unknown)";
    pm = context.getPackageManager();
    try {
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
      str = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    appVersion = str;

    // Timers
    this.baseTime = Long.valueOf(0);
    // The argument goes into startTime while baseTime restarts at zero.
    this.startTime = baseTime;

    // Start the timer
    this.packageName = packageName;
    // Any previous timer is cancelled first, so a restart does not leave the old sampler running.
    stopTimer();
    synchronized (timerLock) {
      timer = new Timer("TIMER_ApplicationFactory_StartRawData_" + System.currentTimeMillis());
      // The UID stays -1 when the package is missing, and the sampler then reads counters for UID
      // -1.
      int uid = -1;
      PackageManager pm2 = context.getPackageManager();
      try {
        ApplicationInfo info = pm2.getApplicationInfo(packageName, 0);
        uid = info.uid;
      } catch (PackageManager.NameNotFoundException e) {
      }
      // First tick after one second, then every second; baselines are taken in the sampler
      // constructor, so the first tick covers about one second.
      timer.schedule(new TrafficSampler(uid), 1000L, 1000L);
    }
  }

  public final class TrafficSampler extends TimerTask {
    public final int uid;

    public long lastTime;

    public long lastRx;

    public long lastTx;

    /**
     * Reads the current cumulative counters so the first run measures only traffic after
     * construction.
     */
    public TrafficSampler(int uid) {
      this.uid = uid;
      lastTime = System.currentTimeMillis();
      lastRx = TrafficStats.getUidRxBytes(uid);
      lastTx = TrafficStats.getUidTxBytes(uid);
    }

    @Override
    public final void run() {
      long currentTime = System.currentTimeMillis();
      long rx = TrafficStats.getUidRxBytes(uid);
      long tx = TrafficStats.getUidTxBytes(uid);
      // Deltas against the previous tick. For example, rx going from 10000 to 35000 over 1000 ms
      // gives diffRx 25000, adding 25000 to dlBytes and 1000 to dlDuration.
      long diffRx = rx - lastRx;
      long diffTx = tx - lastTx;
      long diffTime = currentTime - lastTime;
      // Baselines advance on every tick, even when nothing changed.
      lastRx = rx;
      lastTx = tx;
      lastTime = currentTime;

      // Only ticks with traffic count, so idle seconds add nothing to the durations or the
      // throughput samples.
      if (diffRx > 0) {
        dlBytes += diffRx;
        dlDuration += diffTime;
        double t = ConfigFactory.computeThroughput(diffRx, diffTime);
        dlPercentile.addPercDl(Double.valueOf(t));
        synchronized (dlSamples) {
          dlSamples.add(Float.valueOf((float) t));
        }
        LogUtils.logVerbose("ACME-EQ-APPLICATION-SLM", diffRx + " bytes in " + diffTime + " ms "
            + "Th= " + t + " kbps");
      }
      // Upload mirrors download, using the sent counter and addPercUl.
      if (diffTx > 0) {
        ulBytes += diffTx;
        ulDuration += diffTime;
        double t = ConfigFactory.computeThroughput(diffTx, diffTime);
        ulPercentile.addPercUl(Double.valueOf(t));
        synchronized (ulSamples) {
          ulSamples.add(Float.valueOf((float) t));
        }
        LogUtils.logVerbose("ACME-EQ-APPLICATION-SLM", diffTx + " bytes in " + diffTime + " ms "
            + "Th= " + t + " kbps");
      }
    }
  }
}

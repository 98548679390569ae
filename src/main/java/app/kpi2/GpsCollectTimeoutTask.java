/*
 * Stops a GPS KPI collection when its Timer fires. run logs a warning, has the collector's
 * scheduler fill a new EQGpsKpiPart, then passes the filled part, cast back, to stopCollect.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import alerting.log.LogUtils;

import java.util.TimerTask;

/** TimerTask implementation to auto stop gps collect on timeout */
public final class GpsCollectTimeoutTask extends TimerTask {

  public final GpsKpiCollector collector;

  public GpsCollectTimeoutTask(GpsKpiCollector collector) {
    this.collector = collector;
  }

  @Override
  public void run() {
    LogUtils.logWarning("ACME-EQ-GPS", "Timeout reached for tbm gps collect");
    GpsKpiCollector scheduler = collector;
    scheduler.stopCollect((EQGpsKpiPart) scheduler.scheduler.fillKpi(new EQGpsKpiPart()));
  }
}

/*
 * Turns Wi-Fi RSSI change events into coverage KPIs for the detector's CoverageSlmManager.
 * dispatchEvent compares each new Wi-Fi reading with the one stored in slmManager.wifiKpi, using
 * the thresholds in the detector's CoverageConfig. It keeps the stored reading and the open
 * coverageKpi's start info current. On a detected change the open KPI is closed, cloned and
 * published through the detector, then replaced by a fresh SLM coverage KPI; on the first
 * detection, SLM coverage is started instead. Only WIFI_RSSI_CHANGED is acted on, though
 * getSubEvents also subscribes to WIFI_STATUS_CHANGED.
 */
package app.kpi2;

import alerting.log.LogUtils;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;
import app.test.KpiMode;

import java.util.HashSet;

/** Listener on coverage events */
public final class CoverageEventListener implements KpiListener {

  // Coverage detector
  public final CoverageDetector detector;

  @Override
  public HashSet getSubEvents() {
    HashSet subEvents = new HashSet(2);
    subEvents.add(EventType2.WIFI_RSSI_CHANGED);
    subEvents.add(EventType2.WIFI_STATUS_CHANGED);
    return subEvents;
  }

  @Override
  public String getLabel() {
    return "COVERAGE";
  }

  /**
   * Constructor
   *
   * @param detector associated detector
   */
  public CoverageEventListener(final CoverageDetector detector) {
    this.detector = detector;
  }

  @Override
  public void dispatchEvent(
      final EventType2 eventType,
      final long time,
      final boolean isMasterEvent,
      final EQKpiEventInterface kpiEventInterface,
      final EQSnapshotKpi snapshotKpi) {

    CoverageSlmManager slmManager = detector.slmManager;

    if (eventType == EventType2.WIFI_RSSI_CHANGED) {
      EQWiFiKpiPart wifiInfo = snapshotKpi.getWiFiInfo();
      LogUtils.logInfo(
          "V3D-EQ-COVERAGE-SLM",
          "Receive wifi information: " + wifiInfo + " For event : EVENT_ON_WIFI_CHANGE");

      final CoverageConfig config = (CoverageConfig) detector.state;

      // coverage disabled: nothing to detect
      if (config.mode == 0) {
        return;
      }

      int maxRssi = config.maxRssi;
      int minRssi = config.minRssi;
      int minOffset = config.minOffset;
      int maxDuration = config.maxDuration;
      // Starts as config.detectChanges. Every branch below overrides it except the lost-network
      // one, so losing coverage publishes a KPI only when detectChanges is set.
      boolean changed = config.detectChanges;
      LogUtils.logVerbose(
          "V3D-EQ-COVERAGE-SLM",
          "Detect changes from " + slmManager.wifiKpi + " to " + wifiInfo);
      // The first reading only seeds the stored reading and the open KPI's start info, because
      // there is nothing yet to compare it with.
      if (slmManager.wifiKpi == null) {
        LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "Init the radio for the first time");
        slmManager.wifiKpi = wifiInfo;
        if (wifiInfo != null) {
          EQKpiBase currentKpi = slmManager.coverageKpi;
          if (currentKpi != null) {
            currentKpi.setWifiInfoStart(wifiInfo);
          }
        }
        changed = false;
      } else if (wifiInfo == null) {
        changed = false;
      } else if (!wifiInfo.isUnderCoverage() && !slmManager.wifiKpi.isUnderCoverage()) {
        LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "No network found");
        changed = false;
      } else if (!wifiInfo.isUnderCoverage() && slmManager.wifiKpi.isUnderCoverage()) {
        LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "Lost network connection");
        slmManager.wifiKpi = wifiInfo;
      } else if (wifiInfo.isUnderCoverage() && !slmManager.wifiKpi.isUnderCoverage()) {
        LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "Network connection come back");
        slmManager.wifiKpi = wifiInfo;
        EQKpiBase currentKpi = slmManager.coverageKpi;
        if (currentKpi != null) {
          currentKpi.setWifiInfoStart(wifiInfo);
        }
        changed = false;
      } else if (wifiInfo.getRssi() != -1 && slmManager.wifiKpi.getRssi() != -1) {
        // The new RSSI must lie within minRssi to maxRssi inclusive and differ from the stored one
        // by at least minOffset. Example: stored -70, new -60, bounds -90 to -50 and minOffset 5
        // give an offset of 10, which passes.
        if (wifiInfo.getRssi() != -1
            && wifiInfo.getRssi() <= maxRssi
            && wifiInfo.getRssi() >= minRssi) {
          int offset = Math.abs(wifiInfo.getRssi() - slmManager.wifiKpi.getRssi());
          if (offset >= minOffset) {
            long duration;
            // A maxDuration of 0 or less disables the time limit. Otherwise the millisecond
            // timestamps are differenced and cut to whole seconds: 14,000 minus 10,000 gives 4,
            // accepted when maxDuration is 4 or more. A slower change is not published, but it
            // still becomes the stored reading and the KPI's start point.
            if (maxDuration <= 0
                || (duration =
                        (wifiInfo.getTimestamp() - slmManager.wifiKpi.getTimestamp()) / 1000L)
                    <= maxDuration) {
              LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "Changes detected!");
              slmManager.wifiKpi = wifiInfo;
              changed = true;
            } else {
              slmManager.wifiKpi = wifiInfo;
              LogUtils.logInfo(
                  "V3D-EQ-COVERAGE-SLM", "Duration: " + duration + " > " + maxDuration);
              EQWiFiKpiPart lastWifiInfo = slmManager.wifiKpi;
              if (lastWifiInfo != null) {
                EQKpiBase currentKpi = slmManager.coverageKpi;
                if (currentKpi != null) {
                  currentKpi.setWifiInfoStart(lastWifiInfo);
                }
              }
              changed = false;
            }
          } else {
            LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "Offset: " + offset + " < " + minOffset);
            changed = false;
          }
        } else {
          LogUtils.logInfo(
              "V3D-EQ-COVERAGE-SLM", minRssi + " > " + wifiInfo.getRssi() + " < " + maxRssi);
          changed = false;
        }
      } else {
        slmManager.wifiKpi = wifiInfo;
        changed = false;
      }
      // The open KPI is closed with the stored reading as its end. A clone is then published with
      // its session and scenario ids both set to the current time in milliseconds.
      if (changed) {
        long currentTimeMillis = System.currentTimeMillis();
        EQWiFiKpiPart lastWifiInfo = slmManager.wifiKpi;
        if (lastWifiInfo != null) {
          slmManager.coverageKpi.setWifiInfoEnd(lastWifiInfo);
        }
        EQKpiBase snapshot = (EQCoverageKpi) slmManager.coverageKpi.clone();
        snapshot.setSessionId(currentTimeMillis);
        snapshot.setScenarioId(currentTimeMillis);
        LogUtils.logDebug("V3D-EQ-COVERAGE-SLM", snapshot.toString());
        detector.publishKpi(snapshot);
        // The first detection only flags the manager as started and calls startSlmCoverage,
        // returning before any new KPI is created here.
        if (!slmManager.started) {
          slmManager.started = true;
          slmManager.startSlmCoverage();
          return;
        }
        LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", "init");
        // Later detections open a new SLM KPI, register its start parts with KpiRecorder, and seed
        // its start with the reading that triggered the change.
        slmManager.coverageKpi = new EQCoverageKpi(KpiMode.SLM);
        KpiRecorder.getInstance()
            .addStartParts(
                slmManager.coverageKpi,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                -1,
                slmManager.kpiSource);
        EQWiFiKpiPart newWifiInfo = slmManager.wifiKpi;
        if (newWifiInfo != null) {
          slmManager.coverageKpi.setWifiInfoStart(newWifiInfo);
        }
      }
    }
  }
}

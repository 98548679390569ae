/*
 * Runs a video streaming test step and turns its outcome into an EQVideoKpi. executeStep creates
 * the KPI and starts network collection, adding GPS and activity collection when the step's GPS
 * configuration is active. In SSM mode it then binds the overlay service. Results come back
 * through the StepListener callbacks: onProgress forwards raw data, and onFinish2 unbinds, stops
 * collection and publishes. Early failures and delegate failures publish a KPI built by the
 * createKpi helpers, each tagged with an end id. The videoKpi and overlayConnection fields carry
 * state between these calls.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import alerting.log.LogUtils;

import app.scenario.VideoStreamingScenario;
import app.test.KpiMode;
import app.test.TestType;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.part.KpiPart;
import com.v3d.zalveren.internal.scenario.overlay.OverlayMessageHandler;
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService;

import step.Step2;

import java.util.ArrayList;
import java.util.List;

import privacy.anonymous.AnonymousFilter2;
import data.DataType2;

import scenario.BaseScenario;
import scenario.KpiTerminationHelper;

public final class VideoSsmScenario extends BaseScenario
    implements OverlayMessageHandler.StepListener, TimeoutProvider {
  /**
   * Returned by requiredPermissions for SSM mode only; other modes get null.
   */
  public static final String[] PERMISSIONS = {"android.permission.SYSTEM_ALERT_WINDOW"};
  public KpiMode scenarioType2;
  public EQVideoKpi videoKpi;
  /**
   * Set when executeStep binds the overlay service and never cleared, so unbinding can run more
   * than once. Each unbind catches the IllegalArgumentException that Android throws for a
   * connection that is not bound.
   */
  public OverlayBinder overlayConnection = null;

  public final OverlayMessageHandler overlayManager;

  public VideoSsmScenario(
      Context context,
      VideoStreamingScenario eventConfig,
      AnonymousFilter2 anonymousFilter,
      KpiTerminationHelper kpiTerminationHelper,
      ManagerRegistry2 provider,
      KpiProviderHost kpiProvider,
      List stepList,
      Looper looper) {
    super(
        context,
        eventConfig,
        kpiTerminationHelper,
        provider,
        kpiProvider,
        anonymousFilter,
        stepList,
        looper);
    // The handler is given this scenario and the looper, and executeStep passes it to each
    // OverlayBinder it creates.
    this.overlayManager = new OverlayMessageHandler(this, looper, 0);
  }

  /**
   * Replaces videoKpi with a fresh KPI holding the start parts, the config name as video id, the
   * given end id and end text. It then adds the end parts.
   */
  public final EQVideoKpi createKpi(
      KpiMode type,
      VideoStreamingScenario eventConfig,
      long startTime,
      int iterationId,
      String endInfo,
      int endId) {
    videoKpi = new EQVideoKpi(type);
    KpiRecorder.getInstance()
        .addFullParts(videoKpi, System.currentTimeMillis(), startTime, iterationId, kpiManager);
    EQVideoKpiPart videoKpiPart = videoKpi.getVideoKpiPart();
    videoKpiPart.setVideoId(eventConfig.name);
    videoKpiPart.setEndId(endId);
    videoKpiPart.setTerminaisonCode(endInfo);
    KpiRecorder.getInstance().addEndParts(videoKpi, kpiManager);
    return videoKpi;
  }

  @Override
  public final void onProgress(int dataType, int total, EQRawDataBase rawData2) {
    onRawDataReady(dataType, total, rawData2);
  }

  @Override
  public final void onFinish2(KpiPart newPart) {
    // The service is released before any KPI work, and a failed unbind is ignored so the result is
    // still published.
    OverlayBinder binder = this.overlayConnection;
    if (binder != null) {
      try {
        binder.context.unbindService(binder.connection);
      } catch (IllegalArgumentException ignored) {
      }
    }
    EQVideoKpiPart part = (EQVideoKpiPart) newPart;
    videoKpi.setVideoKpiPart(part);
    // Relies on videoKpi already set by executeStep or createKpi. End parts are added after the
    // new part is stored.
    KpiRecorder.getInstance().addEndParts(videoKpi, kpiManager);
    VideoStreamingScenario videoConfig = (VideoStreamingScenario) eventConfig;
    // GPS and activity are stopped only when the config enabled them, matching executeStep.
    // Network info is always stopped.
    boolean withGPS = videoConfig.gpsConfiguration.isActive();
    if (withGPS) {
      kpiManager.stopCollecting(videoKpi.getGpsInfos());
      kpiManager.stopCollecting(videoKpi.getActivity());
    }
    kpiManager.stopCollecting(videoKpi.getNetworkInfos());
    kpiManager.fillKpi(videoKpi.getIpAddressKpiPart());
    publishKpiWithTimestamp(
        videoKpi, videoConfig.gpsConfiguration.isActive(), System.currentTimeMillis());
  }

  @Override
  public final EQKpiBase createKpi(KpiMode type, long startTime, int iterationId, String endInfo) {
    LogUtils.logVerbose(
        "V3D-EQ-VIDEO-SSM", "cancel video : " + type + " for reason " + endInfo);
    // This path, logged as a cancel, uses end id 5; createSnapshotKpi, logged as a failure, uses
    // 2.
    return this.createKpi(type, (VideoStreamingScenario) eventConfig, startTime, iterationId, endInfo, 5);
  }

  @Override
  public final int getTimeout() {
    VideoStreamingScenario videoConfig = (VideoStreamingScenario) this.eventConfig;
    // count is scaled by 1000, so a count of 30 gives 30000.
    return videoConfig.count * 1000;
  }

  @Override
  public final boolean runTest(String endInfo) {
    LogUtils.logInfo("V3D-EQ-VIDEO-SSM", "Stop video SSM");
    KpiMode testType = scenarioType2;
    // In OCM mode the step callback decides and its answer is returned. Other modes unbind the
    // overlay and report false.
    if (testType == KpiMode.OCM) {
      return getStepCallback().onStepMessage(endInfo);
    }
    OverlayBinder binder = overlayConnection;
    if (binder != null) {
      try {
        binder.context.unbindService(binder.connection);
      } catch (IllegalArgumentException ignored) {
      }
    }
    return false;
  }

  @Override
  public final String[] requiredPermissions(KpiMode scenarioType2) {
    if (scenarioType2 == KpiMode.SSM) {
      return PERMISSIONS;
    }
    return null;
  }

  @Override
  public final void onKpiPublished(EQKpiInterface kpi) {
    // A non-null kpi must be an EQVideoKpiPart. A null one gets the current videoKpi's part,
    // filled with the config name, end id 5 and a failure text, so onFinish2 always receives a
    // part.
    EQVideoKpiPart part = (EQVideoKpiPart) kpi;
    if (part == null) {
      part = videoKpi.getVideoKpiPart();
      VideoStreamingScenario videoConfig = (VideoStreamingScenario) eventConfig;
      part.setVideoId(videoConfig.name);
      part.setEndId(5);
      part.setTerminaisonCode("Delegate task failure");
    }
    onFinish2(part);
  }

  @Override
  public final EQKpiBase createSnapshotKpi(
      KpiMode type, long startTime, int iterationId, String endInfo) {
    LogUtils.logVerbose("V3D-EQ-VIDEO-SSM", "Failed video : " + type);
    return this.createKpi(type, (VideoStreamingScenario) eventConfig, startTime, iterationId, endInfo, 2);
  }

  @Override
  public final void executeStep(KpiMode scenarioType2, long startTime, int iterationId) {
    LogUtils.logInfo("V3D-EQ-VIDEO-SSM", "Start video : " + scenarioType2);
    this.scenarioType2 = scenarioType2;
    // videoKpi is replaced on every step, so later callbacks act on this step's KPI.
    videoKpi = new EQVideoKpi(scenarioType2);
    KpiRecorder.getInstance()
        .addFullParts(
            videoKpi, System.currentTimeMillis(), startTime, iterationId, kpiManager);
    dataProvider.applyGpsStatus(videoKpi);
    Step2 cfg = this.eventConfig;
    boolean withGPS = ((VideoStreamingScenario) cfg).gpsConfiguration.isActive();
    KpiProviderHost kpiManager = this.kpiManager;
    if (withGPS) {
      LogUtils.logInfo("V3D-EQ-VIDEO-SSM", "Start GPS");
      // SSM mode attaches activity and GPS through attachActivityAndGps; other modes start both
      // collectors directly.
      if (scenarioType2 == KpiMode.SSM) {
        attachActivityAndGps(videoKpi);
      } else {
        kpiManager.startCollecting(videoKpi.getGpsInfos());
        kpiManager.startCollecting(videoKpi.getActivity());
      }
    }
    kpiManager.startCollecting(videoKpi.getNetworkInfos());
    onScenarioStepReady2();
    switch (scenarioType2) {
      case OCM:
        {
          // OCM mode binds nothing; the step callback is told at once with code 3 and the step
          // config.
          getStepCallback().onStepFailed(3, cfg);
          break;
        }
      case SSM:
        {
          Context context = this.context;
          boolean hasPermission = Settings.canDrawOverlays(context);
          // Without the overlay permission, the else branch undoes the collectors started above
          // and publishes a KPI carrying the permission message.
          if (hasPermission) {
            OverlayBinder binder =
                new OverlayBinder(context, overlayManager, cfg);
            overlayConnection = binder;
            Intent serviceIntent =
                new Intent(context, OverlayStepService.class)
                    .putExtra("SERVICE_KEY-BINDER", TestType.VIDEO_STREAMING);
            boolean didBind =
                context.bindService(serviceIntent, overlayConnection.connection, 1);
            if (!didBind) {
              if (withGPS) {
                kpiManager.stopCollecting(videoKpi.getGpsInfos());
                kpiManager.stopCollecting(videoKpi.getActivity());
              }
              kpiManager.stopCollecting(videoKpi.getNetworkInfos());
              publishKpi(
                  createKpi(
                      this.scenarioType2,
                      System.currentTimeMillis(),
                      iterationId,
                      "System service didn't start."));
            }
          } else {
            // overlayConnection may be left over from an earlier step, so it is released here as
            // well.
            OverlayBinder binder = this.overlayConnection;
            if (binder != null) {
              try {
                binder.context.unbindService(binder.connection);
              } catch (IllegalArgumentException ignored) {
              }
            }
            if (withGPS) {
              kpiManager.stopCollecting(videoKpi.getGpsInfos());
              kpiManager.stopCollecting(videoKpi.getActivity());
            }
            kpiManager.stopCollecting(videoKpi.getNetworkInfos());
            publishKpi(createKpi(this.scenarioType2, System.currentTimeMillis(), iterationId, "SYSTEM_ALERT_WINDOW permission is not granted."));
          }
          break;
        }
    }
  }

  @Override
  public final ArrayList getStepList() {
    // Builds a new list on each call, holding only DataType2.DATA.
    ArrayList steps = new ArrayList();
    steps.add(DataType2.DATA);
    return steps;
  }

}

/*
 * Timer task that, on each run, takes the provider's fullLock and ends the current application
 * measurement when the screen is off or a different app reaches the foreground. Ending stamps the
 * run time on monitorSession, stops its timer, submits applicationKpi if finalizeKpi returns true,
 * then replaces the KPI, session and current package with fresh values. Runs after the provider's
 * started flag is cleared do nothing.
 */
package app.kpi2;

import android.content.ComponentName;

import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import app.test.KpiMode;
import alerting.log.LogUtils;

/**
 * ScreenMonitorTask Class Declaration
 */
public final class ScreenMonitorTask extends TimerTask {

  public final ApplicationKpiProvider provider;

  public ScreenMonitorTask(ApplicationKpiProvider provider) {
    this.provider = provider;
  }

  @Override
  public final void run() {
    // Holding fullLock keeps the check of started and the replacement of provider fields atomic
    // with respect to other code using the same lock.
    synchronized (provider.fullLock) {
      if (provider.started.get()) {
        long time = System.currentTimeMillis();

        // Screen off: the measurement is closed and stopMonitor is called instead of
        // startIdleMonitor, so monitoring ends until restarted elsewhere.
        if (!provider.screenOn) {

          // Both branches stamp the same run time as baseTime (the stop time) before stopTimer.
          provider.monitorSession.baseTime = time;
          provider.monitorSession.stopTimer();

          LogUtils.logInfo
                  ("V3D-EQ-APPLICATION-SLM",
                          "Detect screen turn off (" + provider.currentPackage + ")");

          if (provider.finalizeKpi()) {
            provider.submitKpi(provider.applicationKpi);
          }

          provider.applicationKpi = new EQApplicationKpi(KpiMode.SLM);
          provider.monitorSession = new TrafficMonitor(provider.context);
          provider.currentPackage = "";
          ApplicationKpiProvider.stopMonitor(provider);
        } else {
          ComponentName topActivity = provider.getTopApplication();
          if (topActivity != null) {
            // While the same package stays on top, the run changes nothing and the measurement
            // continues.
            if (!topActivity.getPackageName().equals(provider.currentPackage)) {

              provider.monitorSession.baseTime = time;
              provider.monitorSession.stopTimer();

              LogUtils.logInfo
                      (
                              "V3D-EQ-APPLICATION-SLM",
                              "Stop monitoring " +
                                      provider.currentPackage +
                                      " (" +
                                      topActivity.getPackageName() +
                                      " started)"
                      );

              if (provider.finalizeKpi()) {
                provider.submitKpi(provider.applicationKpi);
                List<String> listOfPackageNames =
                        new ArrayList<>(provider.homePackages);
                boolean isAnHomePackage =
                        listOfPackageNames.contains
                                (
                                        topActivity.getPackageName()
                                );
                // A survey is offered only when the finished KPI was submitted and the new top
                // package is one of the home packages.
                if (isAnHomePackage) {
                  // Show survey
                  ApplicationKpiProvider.showSurvey
                          (
                                  provider,
                                  provider.applicationKpi.getScenarioId(),
                                  provider.listenedApp.survey
                          );
                }
              }

              // Prepare for next application
              provider.applicationKpi = new EQApplicationKpi(KpiMode.SLM);
              // Resetting currentPackage to empty makes the next run with a top activity treat it
              // as a newly opened app.
              provider.monitorSession = new TrafficMonitor(provider.context);
              provider.currentPackage = "";
              provider.startIdleMonitor();
            }
          } else {
            provider.startIdleMonitor();
            provider.currentPackage = "";
          }
        }
      }
    }
  }
}

/*
 * Runs one ping measurement as a scenario step. executeStep builds a fresh EQPingKpi, applies GPS
 * status, starts collecting network and optionally GPS and activity data, then starts a
 * PingSession thread that fills the KPI's ping part and reports through handler7. execute closes
 * collection, adds end parts and publishes the KPI, so it relies on pingKpi already being set.
 * runTest aborts a session that is still alive, and createKpi and createSnapshotKpi build a
 * complete KPI straight from the step's settings without starting a session.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import app.scenario.SsmStep;
import app.test.KpiMode;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import data.DataType2;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;

import java.util.ArrayList;
import java.util.List;

public final class PingKpiTask extends BaseScenario implements TaskCallback {
   /**
    * Replaced on every executeStep and startPingKpi call; execute and runTest act on whichever KPI
    * was assigned last.
    */
   public EQPingKpi pingKpi;
   /**
    * The session most recently started by executeStep; runTest reads its thread state to decide
    * whether to abort it.
    */
   public PingSession pingThread;
   public final PingFinishedHandler handler7;

   public PingKpiTask(Context context, SsmStep step, AnonymousFilter2 anonymousFilter, KpiTerminationHelper terminationHelper, ManagerRegistry2 registry, KpiProviderHost host, List list, Looper looper) {
      super(context, step, terminationHelper, registry, host, anonymousFilter, list, looper);

      // Created once per task and passed to every session, so all pings report to the same handler
      // on the given looper.
      this.handler7 = new PingFinishedHandler(this, looper, 1);
   }

   public final EQPingKpi startPingKpi(SsmStep step, KpiMode mode, long timestamp, int endId, String terminaisonCode) {
      EQPingKpi pingKpi = new EQPingKpi(mode);
      this.pingKpi = pingKpi;

      // Receives both the current wall-clock time and the caller's timestamp, and adds the end
      // parts right after, because this KPI is built complete rather than measured.
      KpiRecorder.getInstance().addFullParts(this.pingKpi, System.currentTimeMillis(), timestamp, endId, this.kpiManager);

      KpiRecorder recorder = KpiRecorder.getInstance();
      EQPingKpi kpi = this.pingKpi;
      recorder.getClass();
      KpiRecorder.addEndParts(kpi, this.kpiManager);

      // Timeout and URL come from the step. The part's end id is set to 5, while the endId
      // argument only reaches addFullParts.
      this.pingKpi.getPingKpiPart().setTimeout(step.timeout);
      this.pingKpi.getPingKpiPart().setUrl(step.url);
      this.pingKpi.getPingKpiPart().setEndId(5);
      this.pingKpi.getPingKpiPart().setTerminaisonCode(terminaisonCode);

      return this.pingKpi;
   }

   @Override
   public final void execute() {
      // The IP address part is filled and network collection stopped before the end parts are
      // added, so those parts see the closed collection; the KPI is then published with the step's
      // GPS flag and the current time.
      this.kpiManager.fillKpi(this.pingKpi.getIpAddressKpiPart());
      this.kpiManager.stopCollecting(this.pingKpi.getNetworkInfos());

      KpiRecorder recorder = KpiRecorder.getInstance();
      EQPingKpi kpi = this.pingKpi;
      recorder.getClass();
      KpiRecorder.addEndParts(kpi, this.kpiManager);

      this.publishKpiWithTimestamp(this.pingKpi, ((SsmStep) super.eventConfig).gpsConfiguration.isActive(), System.currentTimeMillis());
   }

   @Override
   public final EQKpiBase createKpi(KpiMode mode, long timestamp, int endId, String terminationCode) {
      return startPingKpi((SsmStep) this.eventConfig, mode, timestamp, endId, terminationCode);
   }

   @Override
   public final boolean runTest(String flag) {
      boolean running = false;

      // Returns false with nothing stopped when no session was ever started.
      if (this.pingThread != null) {
         String state = this.pingThread.getState().toString();

         // Any state other than TERMINATED counts as running, NEW included: a session created but
         // not yet started is still aborted.
         if (!state.equals(Thread.State.TERMINATED.toString())) {
            running = true;
         }

         if (running) {
            // GPS and activity collection are stopped only when the step has GPS active, which
            // matches the condition under which executeStep attached them.
            if (this.pingKpi != null) {
               if (((SsmStep) super.eventConfig).gpsConfiguration.isActive()) {
                  this.kpiManager.stopCollecting(this.pingKpi.getGpsInfos());
                  this.kpiManager.stopCollecting(this.pingKpi.getActivity());
               }

               this.kpiManager.stopCollecting(this.pingKpi.getNetworkInfos());
            }

            // Aborted only after collection stops. The method returns true so the caller knows a
            // live session was cut short.
            this.pingThread.abort(2, flag);
         }
      }

      return running;
   }

   @Override
   public final EQKpiBase createSnapshotKpi(KpiMode mode, long timestamp, int endId, String terminaisonCode) {
      return startPingKpi((SsmStep) this.eventConfig, mode, timestamp, endId, terminaisonCode);
   }

   @Override
   public final void executeStep(KpiMode mode, long timestamp, int endId) {
      this.pingKpi = new EQPingKpi(mode);

      // GPS status is applied before activity and GPS are attached, so the attached parts start
      // from that status.
      this.dataProvider.applyGpsStatus(this.pingKpi);

      SsmStep step = (SsmStep) super.eventConfig;
      if (step.gpsConfiguration.isActive()) {
         this.attachActivityAndGps(this.pingKpi);
      }

      this.kpiManager.startCollecting(this.pingKpi.getNetworkInfos());

      KpiRecorder.getInstance().addFullParts(this.pingKpi, System.currentTimeMillis(), timestamp, endId, this.kpiManager);

      // Every session field is set before start(); Thread.start makes these writes visible to the
      // new thread, so assigning them afterwards could let it run with missing values.
      PingSession ThreadPing = new PingSession();
      ThreadPing.aborted = false;
      ThreadPing.timedOut = false;
      ThreadPing.kpiPart = this.pingKpi.getPingKpiPart();
      ThreadPing.handler = this.handler7;
      ThreadPing.request = step;
      this.pingThread = ThreadPing;
      ThreadPing.start();
   }

   @Override
   public final ArrayList getStepList() {
      ArrayList steps = new ArrayList();
      steps.add(DataType2.DATA);
      return steps;
   }
}

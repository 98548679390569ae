/*
 * Runs one web page load test as a scenario step and publishes its EQWebKpi. executeStep creates
 * the KPI, starts network, GPS and activity collection and submits a PingAsyncTask. startWebTest
 * either binds the overlay step service when overlays may be drawn, or drives a WebScenarioRunner
 * on a new WebView. The finished part comes back through the StepListener methods; finishKpi then
 * adds IP and end parts, stops network collection, unbinds the overlay and publishes. kpi is
 * lateinit, so executeStep or buildWebKpi must set it before anything reads it.
 */
package app.kpi2

import logging.Logger
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import app.scenario.WebScenario as WebScenarioConfig
import app.test.KpiMode
import app.test.TestType
import com.v3d.zalveren.internal.kpi.EQKpiBase
import com.v3d.zalveren.internal.kpi.EQKpiInterface
import com.v3d.zalveren.internal.kpi.EQRawDataBase
import com.v3d.zalveren.internal.kpi.base.EQWebKpi
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart
import com.v3d.zalveren.internal.kpi.part.KpiPart
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin
import com.v3d.zalveren.internal.scenario.overlay.OverlayMessageHandler
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService
import data.DataType2
import privacy.anonymous.AnonymousFilter2
import scenario.BaseScenario
import scenario.KpiTerminationHelper
import web.ping.AsyncJob
import web.ping.PingAsyncTask

class WebScenario(
  context: Context,
  config: WebScenarioConfig,
  anonymousFilter: AnonymousFilter2,
  manager: KpiTerminationHelper,
  registry: ManagerRegistry2,
  kpiProviderHost: KpiProviderHost,
  plugins: List<KpiEnrichmentPlugin>,
  looper: Looper,
) : OverlayMessageHandler.StepListener, BaseScenario(context, config, manager, registry, kpiProviderHost, anonymousFilter, plugins, looper), TimeoutProvider {
  /**
   * Mode of the current step, set by executeStep; OCM and SSM change the control flow below.
   */
  var testType: KpiMode? = null
  /**
   * Current KPI, replaced by executeStep and by every buildWebKpi call, and read by finishKpi and
   * startWebTest.
   */
  lateinit var kpi: EQWebKpi
  /**
   * Runner of the test in progress, cleared by finishKpi; runTest stops it when present.
   */
  var webRunner: WebScenarioRunner? = null
  var iteration = 0
  /**
   * Overlay service binding, set only when overlays may be drawn, and unbound on finish, on stop,
   * or when falling back to the in-process WebView.
   */
  var overlayConnection: OverlayBinder? = null
  /**
   * Receives the overlay service's step messages and reports them to this scenario as its
   * StepListener.
   */
  val overlayHandler = OverlayMessageHandler(this, looper, 0)

  /**
   * Builds a complete KPI for a run that produced no page result. Full and end parts are added,
   * the web part carries the configured timeout and URL with the given verdict and verdictId, and
   * the session id is the current time. The result is also stored in kpi.
   */
  fun buildWebKpi(
    scenarioConfig: WebScenarioConfig,
    testType: KpiMode?,
    scenarioId: Long,
    iteration: Int,
    verdict: String?,
    verdictId: Int): EQWebKpi {
    kpi = EQWebKpi(testType)
    // getInstance must not return null here; the !! throws otherwise.
    KpiRecorder.getInstance()!!.addFullParts(kpi, System.currentTimeMillis(), scenarioId, iteration, kpiManager)
    KpiRecorder.getInstance()
    KpiRecorder.addEndParts(kpi, kpiManager)
    kpi.webKpiPart.apply {
      setTimeout(scenarioConfig.timeout)
      httpUrl = scenarioConfig.url
      endId = verdictId
      terminationCode = verdict
    }
    kpi.setIteration(iteration)
    kpi.setSessionId(System.currentTimeMillis())
    kpi.setScenarioId(scenarioId)
    return kpi
  }

  /**
   * Completes the current KPI with the finished web part and publishes it. IP address and end
   * parts are filled after the part is attached, network collection is stopped and the overlay is
   * unbound. unbindService throws IllegalArgumentException for a connection that is not bound, and
   * that exception is ignored. The publish timestamp is the part's end timestamp.
   */
  fun finishKpi(part: EQWebKpiPart) {
    kpi.setWebKpiPart(part)
    kpiManager.fillKpi(kpi.getIpAddressKpiPart())
    KpiRecorder.getInstance()
    KpiRecorder.addEndParts(kpi, kpiManager)

    kpiManager.stopCollecting(kpi.getNetworkInfos())
    overlayConnection?.let { binder ->
      try {
        binder.context.unbindService(binder.connection)
      } catch (e: IllegalArgumentException) {
      }
    }
    publishKpiWithTimestamp(kpi, eventConfig.gpsConfiguration.isActive(), part.endTimestamp)
    // Cleared so that a later runTest finds no runner to stop.
    webRunner = null
  }

  /**
   * Chooses how the page is loaded. With overlay permission, OverlayStepService is bound for a web
   * step, and a failed bind publishes a no-result KPI at once. Otherwise the test runs here on a
   * new WebView; if the runner constructor rejects its arguments, the KPI ends with endId 5 and
   * the exception message.
   */
  fun startWebTest() {
    if (Settings.canDrawOverlays(context)) {
      overlayConnection = OverlayBinder(context, overlayHandler, eventConfig)
      val intent = Intent(context, OverlayStepService::class.java).apply {
        putExtra("SERVICE_KEY-BINDER", TestType.WEB)
      }
      if (overlayConnection?.let { context.bindService(intent, it.connection, Context.BIND_AUTO_CREATE) } != true) {
        publishKpi(createKpi(testType, System.currentTimeMillis(), iteration, "System service didn't start."))
      }
    } else {
      overlayConnection?.let { binder ->
        try {
          binder.context.unbindService(binder.connection)
        } catch (e: IllegalArgumentException) {
        }
      }
      try {
        // From API 28, WebView.setDataDirectorySuffix gives this process its own WebView data
        // directory. It throws IllegalStateException once a WebView is already initialized in the
        // process, and that case is only logged.
        if (Build.VERSION.SDK_INT >= 28) {
          try {
            WebView.setDataDirectorySuffix(android.os.Process.myPid().toString())
          } catch (e: IllegalStateException) {
            Logger.debug("NVX-EQ-WEB-SCENARIO", "Can't set data directory suffix: WebView already initialized")
          }
        }
        // webRunner is set before loadUrl, so runTest can reach the runner as soon as loading
        // begins.
        WebScenarioRunner(WebView(context), eventConfig as WebScenarioConfig, this).apply {
          webRunner = this
          loadUrl()
        }
      } catch (e: IllegalArgumentException) {
        kpi.webKpiPart.apply {
          endId = 5
          terminationCode = "Reason : " + e.message
        }
        finishKpi(kpi.webKpiPart)
      }
    }
  }

  /**
   * Raw progress is forwarded with its direction and data, and the scenarioId argument is replaced
   * by 0.
   */
  override fun onProgress(direction: Int, scenarioId: Int, data: EQRawDataBase?) {
    onRawDataReady(direction, 0, data)
  }

  /**
   * The finished part must be non-null and an EQWebKpiPart, or this throws.
   */
  override fun onFinish2(part: KpiPart?) {
    finishKpi(part!! as EQWebKpiPart)
  }

  /**
   * Builds a no-result KPI with verdict id 5 and the reason as its termination code;
   * createSnapshotKpi does the same with verdict id 2.
   */
  override fun createKpi(
    testType: KpiMode?,
    scenarioId: Long,
    iteration: Int,
    noResultReason: String?
  ): EQKpiBase {
    Logger.verbose("NVX-EQ-WEB-SCENARIO", "Cancel WEB test $testType on scenario ID $scenarioId, iteration $iteration: ($noResultReason)")
    return buildWebKpi(eventConfig as WebScenarioConfig, testType, scenarioId, iteration, noResultReason, 5)
  }

  /**
   * The configured timeout is in seconds and is returned in milliseconds: 30 gives 30000.
   */
  override fun getTimeout(): Int {
    return (eventConfig as WebScenarioConfig).timeout * 1000
  }

  /**
   * Stops the running test and returns false, except in OCM mode. The overlay is unbound, and the
   * runner, if any, gets the detail and a stop time of now, which finish uses as the end
   * timestamp. A stop is posted to the WebView and finish(5) is called.
   */
  override fun runTest(detail: String?): Boolean {
    Logger.verbose("NVX-EQ-WEB-SCENARIO", "Stop WEB $testType")
    // OCM stops are handed to the OCM app through stepCallback, and its answer is returned.
    if (testType == KpiMode.OCM) {
      return stepCallback!!.onStepMessage(detail)
    }
    overlayConnection?.let { binder ->
      try {
        binder.context.unbindService(binder.connection)
      } catch (e: IllegalArgumentException) {
      }
    }
    webRunner?.let { runner ->
      runner.terminationDetail = detail
      runner.startTime = System.currentTimeMillis()
      // Posted because WebView methods must run on the WebView's own thread.
      runner.webView.post(StopLoadingRunnable(runner))
      runner.finish(5)
    }
    return false
  }

  /**
   * Only SSM needs the overlay permission; other modes require none here.
   */
  override fun requiredPermissions(testType: KpiMode?): Array<String>? {
    return if (testType == KpiMode.SSM) {
      REQUIRED_PERMISSIONS
    } else null
  }

  /**
   * Receives the delegate's part. A null part is replaced by the current web part marked as a
   * failure with endId 5, so finishKpi still publishes a KPI. A non-null value that is not an
   * EQWebKpiPart makes the cast throw.
   */
  override fun onKpiPublished(kpi1: EQKpiInterface?) {
    var part = kpi1 as EQWebKpiPart?
    if (kpi1 == null) {
      part = kpi.webKpiPart
      part.apply {
        setTimeout((eventConfig as WebScenarioConfig).timeout)
        httpUrl = (eventConfig as WebScenarioConfig).url
        endId = 5
        terminationCode = "Delegate task failure"
      }
    }
    finishKpi(part!!)
  }

  override fun createSnapshotKpi(
    testType: KpiMode?,
    scenarioId: Long,
    iteration: Int,
    terminationCode: String?
  ): EQKpiBase {
    Logger.verbose("NVX-EQ-WEB-SCENARIO", "Failed WEB test $testType on scenario ID $scenarioId, iteration $iteration: ($terminationCode)")
    return buildWebKpi(eventConfig as WebScenarioConfig, testType, scenarioId, iteration, terminationCode, 2)
  }

  /**
   * Prepares the KPI for one iteration and launches it. Full parts and network collection are set
   * up before GPS. In SSM, activity and GPS are attached through attachActivityAndGps; other modes
   * start GPS and activity collection on the host. OCM returns after notifying stepCallback and
   * never submits the task.
   */
  override fun executeStep(testType: KpiMode?, scenarioId: Long, iteration: Int) {
    Logger.verbose("NVX-EQ-WEB-SCENARIO", "start : $testType at:${System.currentTimeMillis()}")
    this.testType = testType
    this.iteration = iteration
    // Assigned directly rather than through buildWebKpi, so no end parts or web part fields are
    // set yet.
    kpi = EQWebKpi(testType)
    KpiRecorder.getInstance()!!.addFullParts(kpi, System.currentTimeMillis(), scenarioId, iteration, kpiManager)
    kpiManager.startCollecting(kpi.getNetworkInfos())
    dataProvider.applyGpsStatus(kpi)
    if (eventConfig.gpsConfiguration.isActive()) { // GPS is enable
      Logger.verbose("NVX-EQ-WEB-SCENARIO", "GPS is enable for WEB : $testType")
      if (testType == KpiMode.SSM) {
        attachActivityAndGps(kpi)
      } else {
        kpiManager.startCollecting(kpi.getGpsInfos())
        kpiManager.startCollecting(kpi.getActivity())
      }
    }
    // OCM hands the step to the OCM app through stepCallback and returns before the web task is submitted.
    if (testType == KpiMode.OCM) {
      onScenarioStepReady2()
      stepCallback!!.onStepFailed(4, eventConfig)
      return
    }
    val task = WebTask()
    val params = arrayOf<String>()
    // The task runs on the executor owned by the WebTask, with an empty parameter array.
    task.executor.submit(PingAsyncTask(task, params))
  }

  /**
   * A web step consists of the single DATA step.
   */
  override fun getStepList(): ArrayList<DataType2> {
    return ArrayList<DataType2>().apply {
      add(DataType2.DATA)
    }
  }

  /**
   * AsyncJob that exposes this scenario through outer to the task that runs it.
   */
  inner class WebTask : AsyncJob() {
    @JvmField val outer = this@WebScenario
  }

  companion object {
    // Required permissions
    val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
  }
}

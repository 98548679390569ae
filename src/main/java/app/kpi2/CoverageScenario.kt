/*
 * Runs one coverage measurement step. executeStep stores the start time, period and mode. If the
 * location permissions are granted, it registers for radio updates and builds a coverage KPI. That
 * KPI is either processed at once or only after a location request has filled its GPS and activity
 * parts. processCoverage waits briefly for the first non-empty radio list from onRadioChanged,
 * then clones the KPI per SIM subscription and publishes or sends each copy. Without the
 * permissions a snapshot KPI is published instead. onKpiFinished and publishKpiWithTimestamp both
 * remove the radio callback.
 */
package app.kpi2

import android.os.Bundle
import android.os.Looper
import privacy.anonymous.AnonymousFilter2
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.EQKpiBase
import com.v3d.zalveren.internal.kpi.EQKpiInterface
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import locationprovider.LocationFix
import app.test.KpiMode
import app.location.client.LocationRequest
import alerting.log.LogUtils
import scenario.BaseScenario
import scenario.KpiTerminationHelper
import network.EQSimStatus
import radio.state.RadioInformation
import provider.LocationRequestFactory
import step.Step2
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CoverageScenario(
  context: android.content.Context,
  scenarioConfig: Step2,
  handlerRegistry: AnonymousFilter2,
  tokenGenerator: KpiTerminationHelper,
  collectionHandler: ManagerRegistry2,
  scenarioFactory: KpiProviderHost,
  scenarioRegistrar: List<KpiEnrichmentPlugin>,
  eventRouter: Looper,
  val settings: ScenarioListener
) : BaseScenario(
  context,
  scenarioConfig,
  tokenGenerator,
  collectionHandler,
  scenarioFactory,
  handlerRegistry,
  scenarioRegistrar,
  eventRouter
) {

  /**
   * Start time and period from executeStep; processCoverage reads them later, possibly from the
   * location callback, to stamp the indexed start parts of every copy.
   */
  var startTime4: Long = 0
  var period: Int = 0
  /**
   * Mode of the latest executeStep call. The location callback reads this field rather than the
   * step's parameter, so it uses whatever mode is current when the request finishes.
   */
  var mode: KpiMode? = KpiMode.SSM
  /**
   * Radio provider from the KPI helper; this scenario adds itself as a callback on it while a step
   * runs and removes itself when the KPI is finished or published.
   */
  val locationListeners = kpiManager.kpiHelper.radioProvider
  var radioInfos = ArrayList<RadioInformation>()
  /**
   * With a count of one, the latch opens on the first non-empty radio list and stays open for the
   * life of this instance.
   */
  val radioReady = CountDownLatch(1)
  /**
   * Stamps the start parts with the current time plus the given start time and period, and adds
   * the end parts from the KPI manager. The start and end radio parts are the same EQRadioKpiPart
   * instance, so a change to one shows in both.
   */
  fun createKpi(
    mode: KpiMode?,
    startTime: Long,
    period: Int,
  ): EQCoverageKpi {
    val kpi = EQCoverageKpi(mode)
    KpiRecorder.instance!!.addStartParts(kpi,
      System.currentTimeMillis(), startTime, period, kpiManager)
    KpiRecorder.addEndParts(kpi, kpiManager)
    val radio = EQRadioKpiPart()
    kpi.radioInfoStart = radio
    kpi.radioInfoEnd = radio
    return kpi
  }

  /**
   * Acts only while no radio list is stored: the first non-empty list is copied and opens
   * radioReady. This class never empties radioInfos again, so later updates change neither the
   * list nor the latch.
   */
  override fun onRadioChanged(oldInfos: List<RadioInformation>, radioInfos: List<RadioInformation>) {
    if (radioInfos.isNotEmpty() && this.radioInfos.isEmpty()) {
      LogUtils.logVerbose("ACME-EQ-SCENARIO", "CDL Count down")
      this.radioInfos = ArrayList(radioInfos)
      radioReady.countDown()
    }
  }

  override fun createSnapshotKpi(
    kpiMode: KpiMode?,
    modeTime: Long,
    periodTime: Int,
    message: String?
  ): EQKpiBase? {
    LogUtils.logVerbose("ACME-EQ-COVERAGE-SSM", "cancel")
    // Once the step is done no snapshot is built and the caller receives null.
    if(stepDone) {
      return null
    }
    return createKpi(kpiMode, modeTime, periodTime)
  }

  /**
   * Synchronized so that removing the radio callback and finishing the KPI do not interleave with
   * another finish on this instance.
   */
  @Synchronized
  override fun onKpiFinished(source: EQKpiBase?, contextTime: Long) {
    locationListeners.removeCallback(this)
    super.onKpiFinished(source, contextTime)
  }

  override fun publishKpiWithTimestamp(
    kpi: EQKpiInterface?,
    flag: Boolean,
    noOp: Long
  ) {
    // Stops radio updates before publishing; the parent always receives false for the flag,
    // whatever the caller passed.
    locationListeners.removeCallback(this)
    super.publishKpiWithTimestamp(kpi, false, noOp)
  }

  override fun runTest(mode: String?): Boolean {
    LogUtils.logVerbose("ACME-EQ-COVERAGE-SSM", "stop")
    return false
  }

  override fun requiredPermissions(kpiMode: KpiMode?): Array<String> {
    return locationPermissions
  }

  override fun createKpi(
    kpiMode: KpiMode?,
    modeTime: Long,
    periodTime: Int,
    contextId: String?
  ): EQKpiBase? {
    LogUtils.logVerbose("ACME-EQ-COVERAGE-SSM", "failure")
    return createKpi(kpiMode, modeTime, periodTime)
  }

  /**
   * KPIs that are not coverage KPIs are ignored. When no radio list has arrived, the calling
   * thread blocks for up to CHECK_RADIO_TIMEOUT seconds. A timeout or an interruption is not
   * treated as an error, and processing goes on with whatever radio state exists.
   */
  fun processCoverage(svc: EQKpiInterface, contextMode: KpiMode?) {
    if(svc !is EQCoverageKpi) {
      return
    }
    try {
      if (radioInfos.isEmpty()) {
        val result = radioReady.await(CHECK_RADIO_TIMEOUT, TimeUnit.SECONDS)
        LogUtils.logVerbose("ACME-EQ-SCENARIO", "Did wait for radio without timer ? ($result)")
      }
    } catch (e: InterruptedException) {
    }
    // One timestamp, taken after the wait, is shared by every copy built below.
    val timeTakenForRadio = System.currentTimeMillis()
    // In OCM mode only the subscription from the data store is used. A copy indexed by its id is
    // published, or the original KPI when there is none. This branch does not call onKpiFinished.
    if (contextMode == KpiMode.OCM) {
      val simInfo = dataStore.getSubscriptionBySecondaryId().value
      if (simInfo != null) {
        val eqRadioCoverageKpi = EQCoverageKpi(svc)
        val sub = simInfo.subscriptionId
        KpiRecorder.instance!!.addStartPartsIndexed(
          eqRadioCoverageKpi,
          timeTakenForRadio,
          startTime4,
          period,
          sub,
          kpiManager
        )
        KpiRecorder.addEndPartsIndexed(eqRadioCoverageKpi, sub, kpiManager)
        publishKpi(eqRadioCoverageKpi)
      } else {
        publishKpi(svc)
      }
    } else {
      val simProvider = kpiManager.kpiHelper.cellProvider
      // Keeps only SIMs that are active and have a subscription id. For example, two such SIMs
      // give two indexed copies. None gives no copies, but the KPI is still finished below.
      val value = simProvider.queryActiveSims(simProvider.subscriptionManager).filter { it.active && it.subscriptionId != null }
      for (subscriptionInfo in value){
        val eqRadioCoverageKpi = EQCoverageKpi(svc)
        KpiRecorder.instance!!.addStartPartsIndexed(
          eqRadioCoverageKpi,
          timeTakenForRadio,
          startTime4,
          period,
          subscriptionInfo.subscriptionId!!,
          kpiManager
        )
        KpiRecorder.addEndPartsIndexed(
          eqRadioCoverageKpi,
          subscriptionInfo.subscriptionId!!,
          kpiManager
        )
        // Copies whose SIM status is ABSENT are built but not sent; the rest go out in a bundle
        // with isResult set to true.
        if(eqRadioCoverageKpi.simInfos.status != EQSimStatus.ABSENT) {
          val bundle = Bundle()
          bundle.putSerializable("isResult", true)
          JsonUtil.send(BundledRequest(bundle, eqRadioCoverageKpi), dependencies)
        }
      }
      // Removes the radio callback and hands the original KPI, not the copies, to the parent's
      // finish logic.
      onKpiFinished(svc, System.currentTimeMillis())
    }
  }

  override fun executeStep(nextKpiMode: KpiMode?, baseTime: Long, max: Int) {
    LogUtils.logVerbose("ACME-EQ-COVERAGE-SSM", "start")
    startTime4 = baseTime
    period = max
    mode = nextKpiMode
    // Without the location permissions no measurement is made; a snapshot KPI is published
    // instead.
    if (settings.hasPermissions(*locationPermissions)) {
      // Registers for radio updates so onRadioChanged can open the latch that processCoverage
      // waits on.
      locationListeners.addCallback(this)
      val eqRadioCoverageKpi = EQCoverageKpi(nextKpiMode)
      dataProvider.applyGpsStatus(eqRadioCoverageKpi)
      val cfg = eventConfig
      // With GPS active, the KPI is processed only when the location request finishes. Until then
      // its callbacks fill the activity and GPS parts, and only if those parts already exist on
      // the KPI.
      if (cfg.gpsConfiguration.isActive()) {
        LogUtils.logDebug("ACME-EQ-COVERAGE-SSM", "Going to collect GPS...")
        val locationConfig = cfg.gpsConfiguration
        val eSLocationRequestCallback: LocationRequest.LocationRequestCallback =
          object : LocationRequest.LocationRequestCallback() {
            override fun onActivityInformation(activityInformation: ActivityInformation) {
              val kpiActivity: EQActivityKpiPart? = eqRadioCoverageKpi.activity
              if (kpiActivity != null) {
	              ActivityPartMapper.fillActivityPart(kpiActivity, activityInformation)
                eqRadioCoverageKpi.activity = kpiActivity
              }
            }

            override fun onLocationInformation(locationFix: LocationFix?, recordLocationFix: LocationFix?) {
              val eqGpsKpiPart: EQGpsKpiPart? = eqRadioCoverageKpi.gpsInfos
              if (eqGpsKpiPart != null) {
	              GpsStatusMapper.applyLocation(eqGpsKpiPart, recordLocationFix)
	              eqRadioCoverageKpi.gpsInfos = eqGpsKpiPart
              }
            }

            override fun onRequestFinished(request: LocationRequest, fix: LocationFix?, activityInformation: ActivityInformation?) {
              processCoverage(eqRadioCoverageKpi, mode);
            }
          }
        executor.addRequest(
	        LocationRequestFactory.create(
		        executor, locationConfig, looper,
		        eSLocationRequestCallback
	        )
        )
        LogUtils.logDebug("ACME-EQ-COVERAGE-SSM", "Waiting for GPS...")
      } else {
        processCoverage(eqRadioCoverageKpi, nextKpiMode)
      }
    } else {
      publishKpiWithTimestamp(
        createSnapshotKpi(
          nextKpiMode,
          baseTime,
	        max,
          "User doesn't have required android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION"
        ), false, System.currentTimeMillis()
      )
    }
  }

  override fun getStepList(): ArrayList<Any?> {
    return ArrayList()
  }

  /**
   * Returns false; this class makes its own bounded wait on radioReady inside processCoverage.
   */
  override fun shouldWaitForRadio(): Boolean {
    return false
  }

  companion object {
    val locationPermissions = arrayOf(
      "android.permission.ACCESS_COARSE_LOCATION",
      "android.permission.ACCESS_FINE_LOCATION"
    )
    /**
     * Seconds that processCoverage waits for the first radio list.
     */
    private const val CHECK_RADIO_TIMEOUT: Long = 5
  }
}

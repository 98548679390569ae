/*
 * Runs one UDP test through MScoreSDK on the calling thread and merges its outcome into the
 * scenario's shared shooterKpi. run() resets the scenario's report counters and starts network
 * collection. It then decodes the SDK's protobuf output into a separate ShooterKpi, whose parts
 * are copied into scenario.shooterKpi once collection stops. On an exception, the scenario is
 * notified through runTest and onKpiFinished, and the exception is handed to the main looper a
 * second later. The finally block cancels the active task, may save a post-processing follow-up,
 * and ends by publishing the scenario KPI with the current time.
 */
package app.udp

import android.os.Handler
import android.os.Looper
import com.v3d.android.library.mscore.MScoreSDK
import com.v3d.android.library.mscore.MScoreTestResult
import com.v3d.zalveren.internal.kpi.base.ShooterKpi
import com.v3d.zalveren.internal.kpi.enums.EQDirection
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile
import com.v3d.zalveren.internal.kpi.postprocessing.scoring.MSCoreKpiPostProcessorConfiguration
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter
import com.v3d.zalveren.internal.kpi.rawdata.ShooterUDPRawData
import fr.v3d.model.proto.Kpi
import alerting.log.LogLevels
import alerting.log.LogUtils
import alerting.log.LoggerRegistry
import app.kpi2.KpiRecorder
import app.scenario.UdpShooterScenario

/**
 * Runs a UDP MScore test step and reports its KPI to the scenario.
 *
 * @param scenario Shared scenario state
 * @param udpTxData Data handed to the MScore SDK for the test
 */
class UdpScenarioTask(
    val scenario: UdpScenario,
    val udpTxData: ByteArray
) : Runnable {

    override fun run() {
        val postProcessorEngine = scenario.postProcessorEngine
        val context = scenario.context
        val eventConfig = scenario.eventConfig

        // Reset state
        scenario.lastReport = 0L
        // lastReport is zeroed here because it is the fallback volume used below when the decoded
        // KPI reports none, so a value left over from an earlier step would otherwise be used.
        scenario.lastSample = 0L

        val kpiManager = scenario.kpiManager
        // The collection started here is stopped in the finally block on both the success branch
        // and the failure branch.
        kpiManager.startCollecting(scenario.shooterKpi.getNetworkInfos())

        val testConfig = scenario.testConfig
        val test = testConfig.test
        // The configured test name is matched case-insensitively: "UDPDL" gives "udpDL", "udpul"
        // gives "udpUL", and any other name gives null, which is passed on as the test type to the
        // chart URL builder.
        val testType = if (test.equals("udpdl", ignoreCase = true)) "udpDL"
            else if (test.equals("udpul", ignoreCase = true)) "udpUL"
            else null

        // Both are declared outside the try so the finally block can tell a completed, decoded run
        // from a failed one; both stay null when start throws.
        var result: MScoreTestResult? = null
        var shooterUdpKpi: ShooterKpi? = null

        try {
            LogUtils.logWarning("V3D-EQ-SCENARIO", "Starting UDP step : ${testConfig.test}")

            // Execute the test using MScoreSDK directly with V3D-EQ callbacks
            result = MScoreSDK.start(testConfig, udpTxData, MScoreTestResult(), AnalyticsTracker(scenario))

            // A null result skips KPI building and leaves shooterUdpKpi null, so the finally block
            // takes its failure branch.
            if (result != null) {
                // Generate ShooterKpi from the result
                val kpi: Kpi = Kpi.ADAPTER.decode(result.outputKpi)
                shooterUdpKpi = ShooterKpi.newBuilder(ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, null))
                    .build()
                // The direction is 2 for a download test and 1 otherwise; the failure branch below
                // applies the same rule, so both paths record it alike.
                shooterUdpKpi.getShooterKpiPart().setDirection(if ((eventConfig as UdpShooterScenario).isUdpDownload()) 2 else 1) // download
                // The throughput type follows the direction: the INCOMING key for download and the
                // OUTGOING key otherwise.
                shooterUdpKpi.getShooterKpiPart().setThroughputTypeId((if ((eventConfig as UdpShooterScenario).isUdpDownload()) EQDirection.INCOMING else EQDirection.OUTGOING).getKey())
                // Check if MSCore test result URL is available
                val mscore = kpi.mscore
                // A chart URL is set only when the server field is present and the shooter sid has
                // a value; otherwise the URL result is left as decoded.
                if (mscore.mscore_server != null) {
                    val sid = mscore.shooter.sid?.value
                    if (sid != null)
                        shooterUdpKpi.getShooterKpiPart().setUrlResult(
                            UdpScenario.buildChartUrl(
                                kpi.mscore.mscore_server.value, (eventConfig as UdpShooterScenario).url, testType, sid
                            )
                        )
                }

                // If the decoded volume is 0 or negative, the volume falls back to
                // scenario.lastReport, which this run reset to 0 at its start.
                if (shooterUdpKpi.getShooterKpiPart().getVolume() <= 0L) shooterUdpKpi.getShooterKpiPart().setVolume(scenario.lastReport)

                if (shooterUdpKpi.getShooterKpiPart() != null) {
                    // Posts one raw-data sample with the current time, the maximum throughput (0.0
                    // when absent), the volume, the activity time, the milliseconds since
                    // scenario.startTime2, and the starting bearer's norm.
                    scenario.postRawData(100, 350, ShooterUDPRawData(System.currentTimeMillis(), if (shooterUdpKpi.getShooterUdpKpiPart().getThroughputMax() != null) shooterUdpKpi.getShooterUdpKpiPart().getThroughputMax()!!.toDouble() else 0.0, shooterUdpKpi.getVolume(), shooterUdpKpi.getActivityTimeA(), System.currentTimeMillis() - scenario.startTime2, scenario.shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0))
                }
                LogUtils.logInfo("V3D-EQ-SCENARIO", "ShooterKpiResult : $shooterUdpKpi")
            }
        } catch (e: Exception) {
            // Update status and act on error
            val errorMsg = "Exception catched from SDK : ${e.message}"
            LoggerRegistry.log(LogLevels.LogLevel.ERROR, "V3D-EQ-SCENARIO", LogUtils.formatException(e, errorMsg))

            // runTest receives the exception message, which may be null.
            scenario.runTest(e.message)

            // Cleanup resources in the case of exception
            scenario.onKpiFinished(null, System.currentTimeMillis())

            // Post the error to the main thread
            val handler = Handler(Looper.getMainLooper())
            // Handing the exception to the main looper with a 1000 ms delay, instead of rethrowing
            // it, lets run() return normally after the finally block has published.
            handler.postDelayed(ThrowRunnable(e), 1000L)
        } finally {
            // This runs on every path; when activeTask is null, nothing is cancelled.
            scenario.activeTask?.cancel()

            // Add main Kpi to shooterKpi
            if (shooterUdpKpi != null) {
                // End parts are filled only when a KPI was decoded, and collection is stopped only
                // after the IP and beacon parts have been filled from it.
                kpiManager.fillKpi(scenario.shooterKpi.getIpAddressKpiPart())
                kpiManager.fillKpi(scenario.shooterKpi.getBeaconKpiPart())
                kpiManager.stopCollecting(scenario.shooterKpi.getNetworkInfos())
                KpiRecorder.getInstance()
                KpiRecorder.addEndParts(scenario.shooterKpi, kpiManager)
                if (scenario.shooterKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI)) {
                    // The WiFi is connected at the end of the test: fill in the end WiFi access points
                    val udpConfig = eventConfig as UdpShooterScenario
                    // End access points are refilled only when the scenario config asks for a
                    // Wi-Fi scan.
                    val isWifiScan = udpConfig.isWifiScan()
                    val parameters = udpConfig.parameters
                    if (isWifiScan) {
                        val wifiAccessPointsEnd = scenario.shooterKpi.getWifiAccessPointsEnd()
                        @Suppress("UNCHECKED_CAST")
                        val wifiChannels = udpConfig.getWifiChannels() as MutableSet<Int>
                        val rssi24GhzThreshold = try {
                            // Each threshold parses its parameter and falls back to a default on
                            // any exception: a missing key (null) or text such as "abc" gives -70
                            // for RSSI and 15 for SINR.
                            Integer.parseInt(parameters["ci_rssi_24ghz_threshold"])
                        } catch (e: Exception) {
                            -70
                        }
                        val rssi5GhzThreshold = try {
                            Integer.parseInt(parameters["ci_rssi_5ghz_threshold"])
                        } catch (e: Exception) {
                            -70
                        }
                        val sinr24GhzThreshold = try {
                            Integer.parseInt(parameters["ci_sinr_24ghz_threshold"])
                        } catch (e: Exception) {
                            15
                        }
                        val sinr5GhzThreshold = try {
                            Integer.parseInt(parameters["ci_sinr_5ghz_threshold"])
                        } catch (e: Exception) {
                            15
                        }
                        scenario.kpiManager.fillWifiAccessPointsKpi(wifiAccessPointsEnd, wifiChannels, rssi24GhzThreshold, rssi5GhzThreshold, sinr24GhzThreshold, sinr5GhzThreshold, false)
                    }
                }
            } else {
                // Without a decoded KPI, no end parts are filled; collection is only stopped, and
                // the direction is set by the same download rule.
                kpiManager.stopCollecting(scenario.shooterKpi.getNetworkInfos())
                scenario.shooterKpi.getShooterKpiPart().setDirection(if ((eventConfig as UdpShooterScenario).isUdpDownload()) 2 else 1)
                // Mark the step as failed
                scenario.shooterKpi.getShooterKpiPart().setEndId(2)
            }
            if (shooterUdpKpi != null) {
                // Copying the decoded parts over the scenario's own parts makes the values set on
                // them above (direction, URL, volume) the published ones.
                scenario.shooterKpi.setShooterKpiPart(shooterUdpKpi.getShooterKpiPart())
                scenario.shooterKpi.setShooterUdpKpiPart(shooterUdpKpi.getShooterUdpKpiPart())
            }
            // GPS infos are attached on both paths before publishing.
            scenario.shooterKpi.setGpsInfos(scenario.gpsKpi)
            // Try to handle post processing
            if (result != null) {
                // Whether a follow-up is kept depends only on the SDK's extended termination code.
                val shouldKeepForPostProcessing = MSCoreKpiPostProcessorConfiguration.shouldKeepForPostProcessing(result.outputExtendedTerminationCode)

                if (shouldKeepForPostProcessing) {
                    // The tracker file is named after the service name, an underscore and the
                    // current millisecond time, so each saved follow-up gets its own file.
                    val followUpData = scenario.buildPostProcessingResult(result)
                    val trackerFile = KpiPostProcessingTrackerFile(
                        KpiPostProcessingFileUtils(
                            context
                        ).getPostProcessingFileForName(scenario.shooterKpi.getServiceName() + "_" + System.currentTimeMillis()),
                        followUpData
                    )
                    // Save the follow-up so the engine can load it later
                    postProcessorEngine.saveFollowUp(trackerFile)

                    // Even after this call, publishKpiWithTimestamp below still runs for the
                    // scenario KPI.
                    scenario.publishKpi(null)
                } else LogUtils.logVerbose("V3D-EQ-SCENARIO", " UDP - No need to retry")
            }
            // This is reached after success, failure and exception alike, so the scenario KPI is
            // always published with the current time once the earlier finally steps complete.
            scenario.publishKpiWithTimestamp(scenario.shooterKpi, false, System.currentTimeMillis())
        }
    }
}

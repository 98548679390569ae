/*
 * Estimates whether the device is indoors or outdoors by feeding the latest location, activity,
 * Wi-Fi and radio readings into TensorFlow Lite models. start registers this detector with all
 * four providers, and stop removes it. Every callback stores its reading, then calls updateModel
 * and logState. updateModel builds an input from the stored readings, picks a Mode from the input
 * kind and the configuration, and hands the run to post. runModel then writes the prediction, or
 * null, into modelResult. One ModelLoader per Mode is created when the detector is built.
 */
package com.v3d.zalveren.internal.ai.indooroutdoor

import alerting.log.LogUtils
import android.content.Context
import app.activityrecognition.ActivityInformationCallback
import app.activityrecognition.ActivityInformationProvider
import app.cell.RadioChangeCallback
import app.cell.RadioInformationProvider
import app.kpi2.WifiActivityInput
import app.kpi2.WifiStatusInput
import app.monitor.Callback2
import app.monitor.ConfigurableMonitor
import app.wifi.provider.WifiInformationListener
import app.wifi.scan.WifiInformation
import com.priledex.ai.Input
import com.priledex.ai.ModelLoader
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import com.v3d.zalveren.internal.ai.indooroutdoor.IndoorOutdoorConfiguration.Mode
import com.v3d.zalveren.internal.ai.indooroutdoor.IndoorOutdoorInformation.Status
import locationprovider.LocationFixCallback
import locationprovider.LocationFix
import locationprovider.LocationSourceManager
import radio.state.RadioInformation

public class IndoorOutdoorDetector(
    context: Context,
    configuration: IndoorOutdoorConfiguration?,
    private val locationInformationProvider: LocationSourceManager,
    private val activityInformationProvider: ActivityInformationProvider,
    private val wifiInformationProvider: WifiInformationProvider,
    private val radioInformationProvider: RadioInformationProvider
) : ConfigurableMonitor<IndoorOutdoorConfiguration, Callback2>(context, configuration),
    LocationFixCallback, ActivityInformationCallback, RadioChangeCallback, WifiInformationListener {

    /**
     * Latest reading from each provider; each callback replaces only its own field and leaves the
     * others as they were.
     */
    private var location: LocationFix? = null
    private var activityInformation: ActivityInformation? = null
    private var wifiInformation: WifiInformation? = null
    /**
     * Empty until the first radio change, so the antenna count fed to the model starts at 0.
     */
    private var radioInformations: List<RadioInformation> = listOf()

    /**
     * Null until an input and a mode are both available, and reset to null whenever a later update
     * lacks either one.
     */
    var modelResult: IndoorOutdoorInformation? = null
        private set

    companion object {
        private fun runModel(
            detector: IndoorOutdoorDetector,
            mode: IndoorOutdoorConfiguration.Mode?,
            modelLoader: ModelLoader?,
            modelInput: Input?
        ) {
            // Any missing argument clears the previous result rather than keeping it.
            detector.modelResult = if (mode != null && modelLoader != null && modelInput != null) {
                val predict = modelLoader.run(modelInput)
                // The label of best is cast to Status, which relies on the Status label arrays
                // given to each ModelLoader below.
                val best = modelLoader.best(predict)
                IndoorOutdoorInformation(
                    mode = mode,
                    status = best.label as Status,
                    confidence = best.value
                )
            } else {
                null
            }
        }
    }

    override fun start() {
        locationInformationProvider.addCallbackToLast(this, true)
        activityInformationProvider.addCallback(this)
        wifiInformationProvider.addCallback(this)
        radioInformationProvider.addCallback(this)
    }

    override fun stop() {
        locationInformationProvider.removeCallback(this)
        activityInformationProvider.removeCallback(this)
        wifiInformationProvider.removeCallback(this)
        radioInformationProvider.removeCallback(this)
    }

    override fun onLocationChanged(currentLocationInformation: LocationFix) {
        location = currentLocationInformation
        updateModel()
        logState()
    }

    override fun onActivityInformation(activityInformation: ActivityInformation) {
        this.activityInformation = activityInformation
        updateModel()
        logState()
    }

    override fun onWifiInformationChanged(
        previousWifiInformation: WifiInformation?,
        currentWifiInformation: WifiInformation?
    ) {
        // A null current Wi-Fi reading makes updateModel produce no input, so modelResult becomes
        // null.
        this.wifiInformation = currentWifiInformation
        updateModel()
        logState()
    }

    override fun onRadioChanged(
        previousRadioInformations: List<RadioInformation>,
        currentRadioInformations: List<RadioInformation>
    ) {
        this.radioInformations = currentRadioInformations
        updateModel()
        logState()
    }

    private fun logState() {
        LogUtils.logVerbose(
            TAG,
            "[${modelResult}] " +
                "speed = ${location?.speed} " +
                "/ activity = {${activityInformation?.activityType} / ${activityInformation?.confidence}} " +
                "/ wifi = ${wifiInformation?.connectionState} " +
                "/ radio = ${radioInformations.count { it.cellInformation?.cellId != null }}"
        )
    }

    private fun updateModel() {
        val location = this.location
        val activity = this.activityInformation
        val wifi = this.wifiInformation
        // Counts only radios with a known cell id: three entries, one of them lacking a cell id,
        // give 2.
        val radio = radioInformations.count { it.cellInformation?.cellId != null }

        val speed = location?.speed
        // Speed and Wi-Fi are both required; the activity reading only chooses between the full
        // input and the reduced one.
        val modelInput: Input? = if (speed != null && wifi != null) {
            if (activity != null) {
                // Activity confidence is divided by 100, so 75 becomes 0.75.
                WifiActivityInput(
                    radioAntenna = radio,
                    wifiBand = wifi.connectionState,
                    likelyActivity = activity.activityType,
                    activityConfidence = activity.confidence / 100f,
                    locationSpeed = speed
                )
            } else {
                WifiStatusInput(
                    radioAntenna = radio,
                    wifiBand = wifi.connectionState,
                    locationSpeed = speed
                )
            }
        } else {
            null
        }

        val configuration = this.configuration
        // Configured mode: SIMPLE whenever a configuration is set
        val configuredMode = if (configuration != null) Mode.SIMPLE else null
        // With a configuration set, a reduced input uses SHADED and a full input uses SIMPLE.
        // Without a configuration, mode is null and the run clears modelResult. Example: speed
        // 1.2, Wi-Fi known, no activity and a configuration present give a WifiStatusInput and the
        // SHADED model.
        val mode = when {
            modelInput is WifiStatusInput && configuredMode == Mode.SIMPLE -> Mode.SHADED
            modelInput is WifiActivityInput && configuredMode == Mode.SIMPLE -> Mode.SIMPLE
            modelInput is WifiActivityInput && configuredMode == Mode.DETAILED -> Mode.DETAILED

            else -> null
        }

        val modelLoader = mode?.let { modelLoaders[it] }
        // The lambda captures the local mode, loader and input, so readings that arrive later do
        // not alter this run.
        post({
            runModel(this@IndoorOutdoorDetector, mode, modelLoader, modelInput)
        })
    }

    /**
     * Built once per Mode at construction, each with its model asset and the Status labels for its
     * outputs: two for SHADED and SIMPLE, four for DETAILED.
     */
    private val modelLoaders = Mode.entries.associateWith { model ->
        ModelLoader(
            context,
            when (model) {
                Mode.SHADED -> "indoor_outdoor_shaded.tflite"
                Mode.SIMPLE -> "indoor_outdoor_simple.tflite"
                Mode.DETAILED -> "indoor_outdoor_detailed.tflite"
            },
            when (model) {
                Mode.SHADED -> arrayOf(Status.INDOOR, Status.OUTDOOR)
                Mode.SIMPLE -> arrayOf(Status.INDOOR, Status.OUTDOOR)
                Mode.DETAILED -> arrayOf(Status.DEEP_INDOOR, Status.SHALLOW_INDOOR, Status.SEMI_OUTDOOR, Status.OPEN_OUTDOOR)
            }
        )
    }
}

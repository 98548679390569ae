/*
 * Keeps a single, process-wide store of usage-quality data: the usages catalog, the subset shown
 * with network weather, and per-bearer service statuses. getInstance creates the instance, passes
 * it to Events, takes its context from the user-agent info and starts a usages download. A
 * location event starts a service-status request, and ServiceStatusCallback writes the result back
 * into the public fields that findBearerServiceStatus reads. A finished speed test rates each
 * visible usage against its criteria and posts a UsagesEvent. The callbacks and the event handlers
 * share the mutable fields directly.
 */
package usage.quality

import android.content.Context
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.config4.RemoteConfig
import app.device.DeviceIdProvider
import app.net2.ApiUtils
import app.network.ApiClientFactory
import app.network.NetworkMonitor
import app.network.ServiceStatusApi
import app.network.SpeedTestRunner
import app.network.UsagesApi
import app.garsavio.tasks.LocationTracker
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.labs.mrnetworkcore.model.MRMobileInfo
import com.orange.labs.mrusagequality.model.BearerServicesStatus
import com.orange.labs.mrusagequality.model.Quality
import com.orange.labs.mrusagequality.model.ServiceStatus
import com.orange.labs.mrusagequality.model.Usage
import com.orange.labs.mrusagequality.model.Usages
import events.LocationEvent
import events.ServiceStatusEvent
import events.SpeedTestEvent
import events.UsagesEvent
import events.VoiceEvent
import filter.ConditionEvaluator
import filter.QualityException
import okhttp3.MediaType.Companion.toMediaType
import usages.UsagesLoader
import useragent2.ClientInfo
import useragent2.UserAgentHolder

/**
 * Manages usage quality data.
 *
 * Long-lived microquality objects are handled here. These include network usages and service status.
 */
class GarsaVioManager {
    /**
     * Loaded from UsagesLoader on the first finished speed test if still null; the download
     * callback writes to preferences, not into this field.
     */
    var usages: Usages? = null

    /**
     * The usages whose network weather is visible, built once on the first finished speed test and
     * reused afterwards; null means it has not been built yet.
     */
    var usageList: ArrayList<Usage>? = null

    /**
     * Filled by ServiceStatusCallback and set back to null when the location is unknown or
     * forbidden, or when the request fails.
     */
    var serviceStatusList: ArrayList<ServiceStatus>? = null


    /**
     * Copied into each ServiceStatusCallback when its request is made, so the resulting event
     * carries the key that was current at that time.
     */
    var eventKey: String? = null
    /**
     * Set in getInstance from the user-agent info; stays null if that lookup throws, and most
     * methods then fail on their !! dereferences.
     */
    var context: Context? = null
    var uiHelper: ClientInfo? = null
    /**
     * Wall-clock time in milliseconds of the last service-status response, set by
     * ServiceStatusCallback.
     */
    var lastUpdateTime: Long = 0

    /**
     * Private, so instances are created only through getInstance.
     */
    private constructor()

    /**
     * Maps the current mobile type to a bearer label and scans every status whose bearer matches
     * it, ignoring case, for the named service. For example, MOBILE_3GP maps to "3G", so entries
     * with bearer "3g" are searched. Returns null when the list is null or empty, when the mobile
     * info or its type is missing, or when nothing matches.
     */
    fun findBearerServiceStatus(service: String): BearerServicesStatus? {
        val context = context
        var serviceStatusE: BearerServicesStatus? = null
        if (serviceStatusList != null && serviceStatusList!!.isNotEmpty() && NetworkMonitor.getInstance(context!!).networkInfo.mrMobileInfo != null && NetworkMonitor.getInstance(context!!).networkInfo.mrMobileInfo!!.mobileType != null) {
            val bearer: String =
                when (NetworkMonitor.getInstance(context!!).networkInfo.mrMobileInfo!!.mobileType) {
                    MRMobileInfo.MobileType.MOBILE_2G ->
                        "2G"

                    MRMobileInfo.MobileType.MOBILE_3G, MRMobileInfo.MobileType.MOBILE_3GP, MRMobileInfo.MobileType.MOBILE_HP ->
                        "3G"

                    MRMobileInfo.MobileType.MOBILE_4G ->
                        "4G"

                    MRMobileInfo.MobileType.MOBILE_5G ->
                        "5G"

                    else ->
                        // Be safe by default and check 2G against [bearer] name.
                        "2G"
                }
            // Neither loop stops at a match, so when several entries match, the last one found is
            // returned.
            var i = 0
            val size = serviceStatusList!!.size
            while (i < size) {
                val serviceStatus = serviceStatusList!![i]
                if (bearer.equals(serviceStatus.bearer, ignoreCase = true)) {
                    var j = 0
                    val bearerServicesDescCount = serviceStatus.bearerServicesStatus.size
                    while (j < bearerServicesDescCount) {
                        if (service.equals(serviceStatus.bearerServicesStatus[j].service, ignoreCase = true)) {
                            serviceStatusE = serviceStatus.bearerServicesStatus[j]
                        }
                        j += 1
                    }
                }
                i += 1
            }
        }
        return serviceStatusE
    }

    /**
     * Builds a fresh client with the device id on each call, then downloads the usages
     * asynchronously unless the application status is FORBIDDEN.
     */
    fun refreshUsages() {
        // GET /usages.json

        val context = context
        val deviceId = DeviceIdProvider.getInstance(context).deviceId
        uiHelper?.getDeviceId()
        val builder = ApiClientFactory.createClient(context, deviceId).build()
        val retrofit = ApiClientFactory.createRetrofitBuilder().client(builder)
        val usagesApi = retrofit
            .addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .create(UsagesApi::class.java)
        val ua = UserAgentHolder.getInstance().info
        if (RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            // Falls back to a built-in URL when the remote config value is empty.
            val call = usagesApi.fetchUsages(RemoteConfig.getString("usages_url").ifEmpty { "https://usages.example/public/static/usages/usages.json" })
            // Runs asynchronously; UsagesCallback handles the result after this method has
            // returned.
            call.enqueue(UsagesCallback(this))
        }
    }

    @RuntimeMethodAnnotation
    fun onLocationResultEvent(pEvent: LocationEvent) {
        val context = context
        when (pEvent.type) {
            LocationEvent.LocationEventType.UNKNOWN, LocationEvent.LocationEventType.FORBIDDEN -> {
                serviceStatusList = null
                Events.post(ServiceStatusEvent(ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_ERROR, eventKey))
            }
            LocationEvent.LocationEventType.SEARCHING_LOCATION -> {
                // We don't care for now
            }
            LocationEvent.LocationEventType.USER_LOCATED -> {
                if (LocationTracker.getInstance(context).userLocation != null) {
                    val latitude =
                        LocationTracker.getInstance(context).userLocation!!.locationCapture.latitude.toString()
                    val longitude =
                        LocationTracker.getInstance(context).userLocation!!.locationCapture.longitude.toString()
                    // Captured before the request so that a later change to eventKey does not
                    // alter this request's event.
                    val key = eventKey
                    val info = NetworkMonitor.getInstance(context!!).networkInfo
                    if (info != null) {
                        if (info.activeNetworkType != null) {
                            val deviceId = DeviceIdProvider.getInstance(context).deviceId
                            uiHelper?.getDeviceId()
                            val builder =
                                ApiClientFactory.createClient(context, deviceId).build()
                            val retrofit = ApiClientFactory.createRetrofitBuilder().client(builder)
                            val serviceStatusApi = retrofit
                                .addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
                                .build()
                                .create(ServiceStatusApi::class.java)
                            // The coordinates are sent as the decimal strings produced by
                            // toString.
                            val call = serviceStatusApi.fetchServicesStatus(
                                latitude,
                                longitude,
                                NetworkMonitor.getInstance(context!!).networkInfo.currentBearer
                            )
                            call.enqueue(ServiceStatusCallback(this, key))
                        }
                    }
                }
            }
            LocationEvent.LocationEventType.USER_LOCATED_WITH_ADDRESS -> {
            }
        }
    }

    @RuntimeMethodAnnotation
    fun onVoiceResultEvent(pEvent: VoiceEvent) {
        throw NullPointerException()
    }

    @RuntimeMethodAnnotation
    fun onMicroSpeedTestResultEvent(event: SpeedTestEvent?) {
        val context = context
        if (event == null) return
        when (event.type) {
            SpeedTestEvent.SpeedTestEventType.ERROR_SPEED_TEST -> {
                Events.post(UsagesEvent(UsagesEvent.Type.USAGES_NON_UPDATED))
            }
            SpeedTestEvent.SpeedTestEventType.TEST_FINISH -> {
                val progress = SpeedTestRunner.getInstance(context!!).progress
                val temp = usageList

                // Built only on the first finish; after that, any change to usages is not
                // reflected in this list.
                if (temp == null) {
                    usageList = ArrayList()
                    if (this.usages == null) {
                        this.usages = UsagesLoader.getInstance(context).loadUsages()
                    }
                    for (usage in this.usages!!.usages) {
                        if (usage.networkWeather?.isVisible == true) {
                            usageList!!.add(usage)
                        }
                    }
                }
                for (usage in usageList!!) {
                    // Calls and SMS are skipped, so their quality is left unchanged.
                    if ("APPELS".equals(usage.id, ignoreCase = true) || "SMS".equals(usage.id, ignoreCase = true)) continue
                    UsagesLoader.getInstance(context)
                    val good = usage.networkWeather?.goodCriterias
                    val medium = usage.networkWeather?.mediumCriterias
                    // Both criteria are evaluated against the speed test progress
                    val qu = try {
                        val isGood = ConditionEvaluator.evaluate(good, progress.toLong(), 0L, 0L)
                        val isMedium = ConditionEvaluator.evaluate(medium, progress.toLong(), 0L, 0L)
                        if (isGood) Quality.GOOD else if (isMedium) Quality.MEDIUM else Quality.BAD
                    } catch (e: QualityException) {
                        Quality.NOT_COMPUTED
                    }
                    // usageList holds the same Usage objects as usages, so the catalog entries
                    // receive the new quality too.
                    usage.networkWeather?.quality = qu
                }

                // Posted even when no usage was rated, for example when the list is empty.
                Events.post(UsagesEvent(UsagesEvent.Type.USAGES_UPDATED))
            }
            else -> {
            }
        }
    }

    /**
     * getInstance is synchronized, so concurrent first calls create only one instance.
     */
    companion object Provider {
        private var instance: GarsaVioManager? = null

        @Synchronized
        fun getInstance(): GarsaVioManager {
            if (instance == null) {
                instance = GarsaVioManager()
                instance!!.eventKey = ""
                // The instance is handed to Events before its context is set, so it exists in that
                // state briefly.
                Events.postSafely(instance)
                // A NullPointerException here is swallowed, leaving uiHelper and context null.
                try {
                    val uiContext = UserAgentHolder.getInstance().info
                    instance!!.uiHelper = uiContext
                    instance!!.context = uiContext?.ctx
                } catch (e: NullPointerException) {
                }
                // Usages are downloaded automatically only once, at creation; later refreshes need
                // an explicit call.
                instance!!.refreshUsages()
            }
            return instance!!
        }
    }
}

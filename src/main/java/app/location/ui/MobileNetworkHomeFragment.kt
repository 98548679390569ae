/*
 * Fragment screen that shows the quality of the mobile network for one device, whose contract id
 * comes from the fragment arguments. onResume either reuses networkQuality, when it equals the
 * cached copy and no reload is flagged, or reloads it through the view model and
 * NetworkQualityStateHandler. bindViews inflates the layout on its first call and then chooses
 * between a permission prompt, a location prompt and the normal display. updateMessage and the
 * event handlers fill the voice and internet quality rows, either from stored results or by
 * starting a location request or a speed test. The flags forceRefresh, pendingRefresh and
 * speedTestStarted decide when stopRefreshing may hide the swipe spinner. noNetwork lets the
 * screen re-run updateMessage once a network comes back.
 */
package app.location.ui

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics4.AnalyticsTracker
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.config4.UrlResolver
import app.config4.RemoteConfig
import app.dialog3.SpeedTestDialogs
import app.dialog3.UserAgentBuilder
import app.equipment.MobileNetworkEquipmentCache
import app.network.NetworkMonitor
import app.network.SpeedTestRunner
import app.restart.NetworkQualityLoadJob
import app.restart.NetworkQualityViewModel
import events.ServiceStatusEvent
import events.SpeedTestEvent
import service.locator.AppServices
import app.garsavio.tasks.LocationTracker
import app.util5.ClickBinder
import app.util5.ContractIds
import app.util5.AppUtils
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.manager.NetworkQualityClient
import com.orange.care.equipment.model.NetworkQuality
import com.orange.labs.mrnetworkcore.model.MRMobileInfo.MobileType
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo.ActiveNetworkType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemLevel
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import connectivity2.ConnectivityGlobalCheckerEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import location2.LocationUtils
import usage.quality.GarsaVioManager
import useragent.UserAgentProvider
import useragent2.UserAgentHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The layout is not inflated in onCreateView. bindViews calls setContentView and setContentShown
 * from IcsProgressFragment, so the progress state stays on screen until the first bindViews call.
 * The fragment also listens for swipe-to-refresh.
 */
class MobileNetworkHomeFragment : IcsProgressFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment by viewModels(). It carries the deviceId used for analytics and
     * cache lookups, and the networkQualityData LiveData that onResume and onRefresh observe.
     */
    val viewModel: NetworkQualityViewModel by viewModels()

    var voiceLabel: TextView? = null
    var surveyDescription: TextView? = null
    var surveyButton: Button? = null
    var internetLabel: TextView? = null
    var voiceIcon: AppCompatImageView? = null
    var internetIcon: AppCompatImageView? = null
    var surveyLayout: RelativeLayout? = null
    var topMessage: Ob1MessageView? = null
    var speedTestItem: Ob1ListItem? = null
    var repairItem: Ob1ListItem? = null
    var otherAddressItem: Ob1ListItem? = null
    var fiveGItem: Ob1ListItem? = null
    /**
     * Set to true only in the NONE branch of updateNetworkType. showNetworkViews reads it so that
     * updateMessage runs again once a network returns, then clears it.
     */
    var noNetwork: Boolean = false
    /**
     * True while updateMessage waits for the location request it started. stopRefreshing keeps the
     * spinner visible until showVoiceQuality or the error branch of onServicesStatusResultEvent
     * clears it.
     */
    var pendingRefresh: Boolean = false
    /**
     * Set by onRefresh so that shouldRefreshQuality returns true at once. Cleared by
     * showInternetQuality, or when no internet is available.
     */
    var forceRefresh: Boolean = false
    /**
     * True after runSpeedTest has been launched and until showInternetQuality runs. While it is
     * set, stopRefreshing leaves the spinner on.
     */
    var speedTestStarted: Boolean = false
    /**
     * hasAllPermissions rebuilds this list on every call, so it only holds the permissions that
     * were missing at the last check.
     */
    var missingPermissions: MutableList<String>? = ArrayList()

    var bearerIcon: AppCompatImageView? = null
    var bearerLoading: ProgressBar? = null
    var bearerName: TextView? = null
    var estimatedText: TextView? = null
    /**
     * Gets a fresh instance in each onResume. updateMessage uses it to request a location when a
     * voice-quality refresh is due.
     */
    var speedTestService: LocationTracker? = null
    /**
     * Singleton that supplies the "voix" bearer status and lastUpdateTime. The eventKey set in
     * onResume tags the events that this screen accepts.
     */
    var bearerServices: GarsaVioManager? = null
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Cache manager for the current device. Its networkQuality and isShouldReload decide in
     * onResume whether a reload is needed.
     */
    var equipmentStore: NetworkQualityClient? = null
    var networkQuality: NetworkQuality? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The device id is stored on the view model before anything else. onResume, the analytics
        // calls and the cache lookups all read it from there.
        val deviceId = ContractIds.getContractIdFromBundle(arguments)
        viewModel.deviceId = deviceId

        activity?.setTitle(getString(R.string.mobile_network_home_title))

        // This returns only the container created by the superclass. The real content is set later
        // by bindViews.
        return super.onCreateView(inflater, container, savedInstanceState)

    }


    override fun onResume() {
        // A page view is logged on every resume. Only the last tag changes, and it depends on the
        // theme chosen by UrlResolver.useSoshTheme.
        AnalyticsTracker.trackPage(
            304,
            null,
            "hp_reseau",
            "reseau",
            null,
            viewModel.deviceId,
            if (UrlResolver.useSoshTheme) "GOZpl5v1" else "Eumv9cn1",
            null
        )
        super.onResume()

        // Paired with Events.unregister(this) in onPause, so the annotated handlers below are only
        // tied to the resumed fragment.
        Events.postSafely(this)
        val userAgentProvider = UserAgentProvider(requireContext())
        UserAgentBuilder(requireContext())
        UserAgentHolder.initialize(userAgentProvider)
        speedTestService = LocationTracker.getInstance(requireContext())
        bearerServices = GarsaVioManager.getInstance()
        // This must equal the string that onServicesStatusResultEvent filters on. Otherwise every
        // status event would be dropped.
        bearerServices?.eventKey = "MobileNetworkHomeFragment"

        equipmentStore = MobileNetworkEquipmentCache.getManager(viewModel.deviceId)


        // With location off, no load starts. bindViews then shows either the permission prompt or
        // the location prompt.
        if (LocationUtils.isLocationEnabled(requireContext())) {
            // The current quality is reused only when it matches the cached one and no reload is requested
            if (networkQuality != null && networkQuality!! == equipmentStore!!.networkQuality && !equipmentStore!!.isShouldReload) {
                bindViews()
            } else {
                // Removing the observers first keeps a repeated resume or refresh from attaching a
                // second handler to the same LiveData. A second handler would run once more for
                // each emission.
                viewModel.networkQualityData.removeObservers(viewLifecycleOwner)
                // The load job runs on viewModelScope and hands its result to the observer through
                // networkQualityData.
                viewModel.viewModelScope.launch { NetworkQualityLoadJob(viewModel).run() }
                viewModel.networkQualityData.observe(viewLifecycleOwner, Observer(NetworkQualityStateHandler(this)))
            }
        } else {
            bindViews()
        }
    }

    /**
     * The block guarded by contentView == null runs once per view: it inflates the layout, looks
     * up the views and wires the links. Everything after that block runs on every call: showing
     * the bearer, binding the speed test and repair clicks, choosing the permission or location
     * prompt and revealing the content.
     */
    fun bindViews() {
        if (contentView == null) {
            // Throws NullPointerException when no device id was set, before any layout is
            // inflated.
            viewModel.deviceId!!
            setContentView(R.layout.mobile_network_home_fragment)
            // The remote flag Voice_Quality chooses between two layout groups. showInternetQuality
            // and disableVoiceSection test the same flag to pick which widgets they update.
            if (RemoteConfig.getBoolean("Voice_Quality")) {
                view?.findViewById<Group>(R.id.group_with_voice)?.visibility = View.VISIBLE
                view?.findViewById<Group>(R.id.group_without_voice)?.visibility = View.GONE
            } else {
                view?.findViewById<Group>(R.id.group_with_voice)?.visibility = View.GONE
                view?.findViewById<Group>(R.id.group_without_voice)?.visibility = View.VISIBLE
            }
            view?.findViewById<View>(R.id.o2_recycler_item_option_v_separator)?.visibility =
                View.GONE

            topMessage = view?.findViewById(R.id.mobile_network_home_fragment_top_message)
            bearerIcon = view?.findViewById(R.id.mobile_network_home_fragment_bearer)
            bearerLoading = view?.findViewById(R.id.mobile_network_home_fragment_bearer_loading)
            bearerName = view?.findViewById(R.id.mobile_network_home_fragment_bearer_name)
            estimatedText = view?.findViewById(R.id.mobile_network_home_fragment_estimated)
            voiceLabel = view?.findViewById(R.id.mobile_network_home_fragment_voice_label)
            internetLabel = view?.findViewById(R.id.mobile_network_home_fragment_internet_label)
            voiceIcon = view?.findViewById(R.id.mobile_network_home_fragment_voice_icon)
            internetIcon = view?.findViewById(R.id.mobile_network_home_fragment_internet_icon)
            surveyDescription = view?.findViewById(R.id.common_survey_tv_description)
            speedTestItem = view?.findViewById(R.id.mobile_network_home_fragment_speedtest_list_item)
            otherAddressItem = view?.findViewById(R.id.mobile_network_home_fragment_other_adress_list_item)
            fiveGItem = view?.findViewById(R.id.mobile_network_home_fragment_five_g_list_item)
            repairItem = view?.findViewById(R.id.mobile_network_home_fragment_repair_list_item)
            surveyButton = view?.findViewById(R.id.common_survey_bt_action)
            refreshLayout = view?.findViewById(R.id.mobile_network_home_fragment_swipe_refresh_layout)
            surveyLayout = view?.findViewById(R.id.mobile_network_home_fragment_survey)
            refreshLayout?.setOnRefreshListener(this)

            // The link is null when networkQuality or its links are missing, and in that case the
            // survey block is hidden.
            val surveyLink = if (networkQuality == null || networkQuality!!.links == null) {
                null
            } else {
                networkQuality!!.links?.survey
            }

            if (surveyLink != null) {
                surveyLayout?.visibility = View.VISIBLE
                surveyDescription?.text = getString(R.string.mobile_network_home_survey_desc)
                surveyButton?.let { bt ->
                    ClickBinder.bind(
                        bt,
                        SurveyLinkClickListener(this)
                    )
                }

            } else {
                surveyLayout?.visibility = View.GONE
            }

            val newLink = if (networkQuality == null || networkQuality!!.links == null) {
                null
            } else {
                networkQuality!!.links?.info5g
            }


            // The title is kept in text because the click listener receives it along with the
            // link.
            if (newLink != null) {
                fiveGItem?.visibility = View.VISIBLE
                val text = newLink.titleFromReference
                fiveGItem?.setTitle(text)
                fiveGItem?.setDescription(newLink.descriptionFromReference)
                fiveGItem?.let { item ->
                    ClickBinder.bind(
                        item,
                        LinkClickListener(
                            newLink,
                            this,
                            text
                        )
                    )
                }
            } else {
                fiveGItem?.visibility = View.GONE
            }

            val otherAdress = if (networkQuality == null || networkQuality!!.links == null) {
                null
            } else {
                networkQuality!!.links?.otherAddressQuality
            }

            if (otherAdress != null) {
                otherAddressItem?.visibility = View.VISIBLE
                otherAddressItem?.let { item ->
                    ClickBinder.bind(
                        item,
                        FragmentActionLambda(this, 0)::invoke
                    )
                }
            } else {
                otherAddressItem?.visibility = View.GONE
            }

            // The section title and its divider are hidden only when both the 5G link and the
            // other-address link are missing. If either one exists, the section stays.
            if (otherAdress == null && newLink == null) {
                view?.findViewById<View>(R.id.mobile_network_home_fragment_other_adress_horizontal_divider)?.visibility = View.GONE
                view?.findViewById<Ob1SubtitleBarBigTextView>(R.id.mobile_network_home_fragment_network_title)?.visibility = View.GONE
            }


            // The bearer is read only when READ_PHONE_STATE and ACCESS_FINE_LOCATION are both
            // granted. Without them the bearer views are hidden further down.
            if (hasAllPermissions()) {
                updateNetworkType()
            }
        }

        // networkQuality can still be null here, for example on the location-off path of onResume.
        // Monitoring and updateMessage only start once data exists.
        if (hasAllPermissions() && networkQuality != null) {

            bearerIcon?.visibility = View.VISIBLE
            bearerName?.visibility = View.VISIBLE
            estimatedText?.visibility = View.VISIBLE
            NetworkMonitor.getInstance(requireContext()).startMonitoring()
            updateMessage()
        }

        // The speed test and repair items are looked up and rebound on every call, so they stay
        // wired after each reload of the data.
        speedTestItem = view?.findViewById(R.id.mobile_network_home_fragment_speedtest_list_item)
        speedTestItem?.let { item ->
            ClickBinder.bind(
                item,
                SpeedTestClickHandler(this)
            )
        }

        repairItem = view?.findViewById(R.id.mobile_network_home_fragment_repair_list_item)
        repairItem?.let { item ->
            ClickBinder.bind(
                item,
                RepairClickHandler(this)
            )
        }

        // Permissions are checked before location. When both are missing, only the permission
        // prompt is shown.
        if (!hasAllPermissions()) {

            AnalyticsTracker.trackPage(
                304,
                null,
                "hp_reseau_permission_android",
                "reseau",
                null,
                viewModel.deviceId,
                if (UrlResolver.useSoshTheme) "BmjdGM96" else "KNrEqFcB",
                null
            )

            showDisabledState()
            disableVoiceSection()
            hideBearerViews()
            // Pull-to-refresh is turned off, so no reload can start until the user acts on the
            // prompt.
            refreshLayout?.isEnabled = false

            topMessage?.apply {
                visibility = View.VISIBLE
                setStatus(Ob1MessageView.MessageStatus.INFO)
                setTitle(getString(R.string.mobile_network_home_permissions_desc))
                setAction(getString(R.string.mobile_network_home_permissions_button))
                btAction?.setOnClickListener(PermissionsClickListener(this@MobileNetworkHomeFragment))
            }
        } else if (!LocationUtils.isLocationEnabled(context)) {
            showDisabledState()
            disableVoiceSection()
            hideBearerViews()
            refreshLayout?.isEnabled = false

            topMessage?.apply {
                visibility = View.VISIBLE
                setStatus(Ob1MessageView.MessageStatus.INFO)
                setTitle(getString(R.string.mobile_network_home_location_desc))
                setAction(getString(R.string.mobile_network_home_location_button))
                btAction?.setOnClickListener(LocationSettingsClickListener(this@MobileNetworkHomeFragment))
            }
        }
        // Swaps the progress indicator for the content, with animation.
        setContentShown(true, true)
    }

    fun hideBearerViews() {
        bearerIcon?.visibility = View.GONE
        bearerName?.visibility = View.GONE
        estimatedText?.visibility = View.GONE
    }

    /**
     * Only events tagged with this screen's eventKey are handled. SERVICE_STATUS_UPDATED leads
     * either to a new speed test or to showing stored results. Any other type shows a technical
     * error with no action button.
     */
    @RuntimeMethodAnnotation
    @Throws(InterruptedException::class)
    fun onServicesStatusResultEvent(pEvent: ServiceStatusEvent) {
        if (pEvent.eventKey != "MobileNetworkHomeFragment") {
            return
        }
        if (pEvent.type === ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_UPDATED) {
            // Marks the cache stale, so the next onResume reloads the data instead of reusing
            // networkQuality.
            MobileNetworkEquipmentCache.getManager(viewModel.deviceId).mustReload()
            if (isInternetAvailable()) {
                if (shouldRefreshQuality()) {
                    SpeedTestDialogs.obtainManager(requireContext())
                    // runBlocking holds the calling thread until runSpeedTest returns. After that,
                    // speedTestStarted keeps the spinner on until showInternetQuality runs.
                    runBlocking {
                        SpeedTestRunner.getInstance(requireContext())
                            .runSpeedTest(true, AppServices.getInstance().primaryStore)
                    }
                    speedTestStarted = true
                    showVoiceQuality()
                } else {
                    showVoiceQuality()
                    showInternetQuality()
                }
            } else {
                // No test can run without internet, so a pending pull-to-refresh request is
                // dropped.
                forceRefresh = false
                showVoiceQuality()
                showDisabledState()
                stopRefreshing()
            }
        } else {
            // Cleared first so that stopRefreshing can hide the spinner unless a speed test is
            // still running.
            pendingRefresh = false

            topMessage?.apply {
                visibility = View.VISIBLE
                setStatus(Ob1MessageView.MessageStatus.ERROR)
                setTitle(getString(R.string.mobile_network_home_tecnical_error_title))
                setLabel(getString(R.string.mobile_network_home_tecnical_error_desc))
                setAction(null)
            }

            disableVoiceSection()
            showDisabledState()
            enableRepairItem()
            stopRefreshing()
        }
    }

    /**
     * Only ERROR_SPEED_TEST is acted on. It shows internet quality from whatever progress the
     * runner holds and marks the cache for reload. A null event, a null type or any other type
     * does nothing.
     */
    @RuntimeMethodAnnotation
    fun onMicroSpeedTestResultEvent(pMicroSpeedTestResultEvent: SpeedTestEvent?) {
        pMicroSpeedTestResultEvent?.type?.let {
            when (it) {
                SpeedTestEvent.SpeedTestEventType.ERROR_SPEED_TEST -> {
                    showInternetQuality()
                    MobileNetworkEquipmentCache.getManager(viewModel.deviceId).mustReload()
                }
                else -> {
                }
            }
        }
    }



    /**
     * On each connectivity change the bearer is refreshed, but only while location is on.
     */
    @RuntimeMethodAnnotation
    fun onConnectivityGlobalCheckerEvent(pConnetivityCheckerEvent: ConnectivityGlobalCheckerEvent) {
        if (LocationUtils.isLocationEnabled(requireContext())) {
            updateNetworkType()
        }
    }

    /**
     * A missing bearer status gives a null level, which falls to the default case of
     * getQualityDrawable and getQualityText. Clearing pendingRefresh lets updateEstimatedTime stop
     * the spinner.
     */
    fun showVoiceQuality() {
        pendingRefresh = false
        val bearer = bearerServices?.findBearerServiceStatus("voix")
        val qualityLevel = bearer?.level

        view?.findViewById<AppCompatImageView>(R.id.mobile_network_home_fragment_voice_bullets)?.setImageDrawable(
            getQualityDrawable(qualityLevel)
        )
        view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_voice_estimation)?.text =
            getQualityText(qualityLevel)
        view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_voice_estimation)
            ?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
        updateEstimatedTime()
    }

    /**
     * Clearing both refresh flags lets the stopRefreshing call inside updateEstimatedTime hide the
     * spinner, unless pendingRefresh is still set.
     */
    fun showInternetQuality() {
        forceRefresh = false
        speedTestStarted = false

        val value = SpeedTestRunner.getInstance(requireContext()).progress

        var quality = 1

        // Maps the measured download rate to quality level 1, 3 or 5
        if (value != 0) {
            // Worked values: 1024 gives 1.0, which maps to 1. 2048 gives 2.0, which maps to 3.
            // 3072 gives exactly 3.0, which is not above 3, so it maps to 3. 4096 gives 4.0, which
            // maps to 5. A progress of 0 keeps the default of 1.
            val speedTestDownloadProgress = value / 1024.0f
            quality = when {
                speedTestDownloadProgress < 1.5 -> 1
                speedTestDownloadProgress > 3.0f -> 5
                else -> 3

            }
        }


        // With the flag on, the result goes to the bullets and estimation widgets. With it off, it
        // goes to the list item in the no-voice group, through toItemLevel.
        if (RemoteConfig.getBoolean("Voice_Quality")) {

            view?.findViewById<AppCompatImageView>(R.id.mobile_network_home_fragment_internet_bullets)?.setImageDrawable(
                getQualityDrawable(quality)
            )
            view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_internet_estimation)?.text =
                getQualityText(quality)
            view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_internet_estimation)
                ?.setTextColor(
                    AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text)
                )
        } else{

            view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.setLevel(
                toItemLevel(quality)
            )
            view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.setDescription(
                getQualityText(quality)
            )
        }
        updateEstimatedTime()
    }

    /**
     * Unregisters the fragment and the tracker, clears the static LocationTracker instance, stops
     * network monitoring and resets the runner's listener and status to UNKNOWN. This way the next
     * resume does not see stale test state.
     */
    override fun onPause() {
        super.onPause()
        Events.unregister(this)
        speedTestService?.let {
            Events.unregister(it)
            LocationTracker.instance = null
        }
        NetworkMonitor.getInstance(requireContext()).stopMonitoring()
        SpeedTestRunner.getInstance(requireContext()).apply {
            testListener?.reset()
            testStatus = SpeedTestEvent.SpeedTestEventType.UNKNOWN
        }
    }

    /**
     * Logs the pull-to-refresh and reloads the data the same way onResume does. forceRefresh makes
     * the next shouldRefreshQuality return true whatever the timestamps are.
     */
    override fun onRefresh() {
        AnalyticsTracker.trackEvent(
            432,
            "synthese_qualite_usages",
            "pull_to_refresh",
            "hp_reseau",
            "equip_mobile",
            viewModel.deviceId,
            null,
            null
        )

        forceRefresh = true
        viewModel.networkQualityData.removeObservers(viewLifecycleOwner)
        viewModel.viewModelScope.launch { NetworkQualityLoadJob(viewModel).run() }
        viewModel.networkQualityData.observe(viewLifecycleOwner, Observer(NetworkQualityStateHandler(this)))
    }

    /**
     * A driver of 0 means no icon was resolved, for example when updateNetworkType found no mobile
     * type. The loading indicator then stays visible in place of an icon. The name is set in both
     * cases.
     */
    fun showBearer(driver: Int, bearer: String) {
        bearerName?.text = bearer
        if (driver != 0) {
            bearerIcon?.setImageResource(driver)
            bearerLoading?.visibility = View.GONE
        } else {
            bearerLoading?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true for a forced refresh, or when the relevant timestamp plus
     * Network_Quality_Refresh_Delay lies in the past. Example: with a delay of 600000 ms, a last
     * update at T and the time now at T+700000, T+600000 < T+700000, so a refresh is due.
     */
    fun shouldRefreshQuality(): Boolean {
        if (forceRefresh) {
            return true
        }

        // The voice path uses the bearer manager's lastUpdateTime and applies only when the flag
        // is on and callQuality is true.
        if (RemoteConfig.getBoolean("Voice_Quality") && (networkQuality?.callQuality == true) && GarsaVioManager.getInstance().lastUpdateTime + RemoteConfig.getLong(
                "Network_Quality_Refresh_Delay"
            ) < Date().time
        ) {
            return true
        }

        // The internet path uses the start time of the last speed test and applies only while
        // isInternetAvailable holds.
        if (isInternetAvailable()) {
            val lastQualityTest = SpeedTestRunner.getInstance(requireContext()
            ).startTime
            if (lastQualityTest + RemoteConfig.getLong("Network_Quality_Refresh_Delay") < Date()
                .time
            ) {
                return true
            }
        }
        return false
    }

    /**
     * True when the loaded quality reports internet, or when the device is on Wi-Fi whatever the
     * loaded data says.
     */
    fun isInternetAvailable(): Boolean =
        networkQuality?.internetQuality == true || NetworkMonitor.getInstance(
            requireContext()
        ).networkInfo.activeNetworkType === ActiveNetworkType.WIFI

    /**
     * Refills missingPermissions as a side effect. Returns true only when both READ_PHONE_STATE
     * and ACCESS_FINE_LOCATION are granted.
     */
    fun hasAllPermissions(): Boolean {
        missingPermissions = ArrayList()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions?.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions?.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return missingPermissions!!.isEmpty()
    }

    @TargetApi(23)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        pPermissions: Array<out String>,
        pGrantResults: IntArray
    ) {
        // Only request code 1 is handled. An empty permissions array, which is delivered when the
        // request is interrupted, is ignored.
        if (requestCode != 1) {
            return
        }
        if (pPermissions.size == 0) {
            return
        }
        var always = false
        var denied = false
        for (i in pPermissions.indices) {
            val name = pPermissions[i]
            // Any permission other than READ_PHONE_STATE is logged with the label "localisation".
            val isPhone =
                if (name == Manifest.permission.READ_PHONE_STATE) "phone" else "localisation"
            when (pGrantResults[i]) {
                PackageManager.PERMISSION_GRANTED -> {
                    AnalyticsTracker.trackEvent(
                        432,
                        "permission_android_$isPhone",
                        "autoriser",
                        "hp_reseau",
                        "equip_mobile",
                        viewModel.deviceId,
                        null,
                        null
                    )
                }
                // A denial where a rationale may still be shown sets always. A denial without a
                // rationale sets denied.
                PackageManager.PERMISSION_DENIED -> if (shouldShowRequestPermissionRationale(
                        name
                    )
                ) {
                    AnalyticsTracker.trackEvent(
                        432,
                        "permission_android_$isPhone",
                        "refuser",
                        "hp_reseau",
                        "equip_mobile",
                        viewModel.deviceId,
                        null,
                        null
                    )
                    always = true

                } else {
                    AnalyticsTracker.trackEvent(
                        432,
                        "permission_android_$isPhone",
                        "refuser",
                        "hp_reseau",
                        "equip_mobile",
                        viewModel.deviceId,
                        null,
                        null
                    )
                    denied = true

                }
            }
        }
        // Permanently refused permissions can only be granted from the app settings screen
        if (!always && denied) {
            val i = Intent()
            i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Points the settings screen at this app's package.
            i.data = Uri.fromParts("package", activity?.packageName, null)
            startActivity(i)
        }
    }


    /**
     * Nothing happens when networkInfo is null. For MOBILE and WIFI the bearer is shown only when
     * mrMobileInfo or mrWifiInfo is present. NONE and a null type both lead to the no-network
     * state.
     */
    fun updateNetworkType() {

        NetworkMonitor.getInstance(requireContext()).networkInfo?.let { networkInfo ->
            when (networkInfo.activeNetworkType) {
                ActiveNetworkType.MOBILE -> {
                    showNetworkViews()
                    var networkName = ""
                    var resource = 0
                    networkInfo.mrMobileInfo?.let {
                        networkName = it.operator ?: ""
                        it.mobileType?.let { mobileType ->
                            resource = when (mobileType) {
                                // 2G, 3G, 3GP and HP share icon_3g. 4G uses icon_4g5g and 5G uses
                                // icon_5g. Any other type falls back to icon_4g. When mobileType
                                // is null, resource stays 0 and showBearer keeps the loader
                                // visible.
                                MobileType.MOBILE_2G, MobileType.MOBILE_3G, MobileType.MOBILE_3GP, MobileType.MOBILE_HP -> {
                                    AppUtils.getThemeResourceId(requireContext(), R.attr.icon_3g)
                                }
                                MobileType.MOBILE_4G -> AppUtils.getThemeResourceId(requireContext(), R.attr.icon_4g5g)
                                MobileType.MOBILE_5G -> AppUtils.getThemeResourceId(requireContext(), R.attr.icon_5g)
                                else -> AppUtils.getThemeResourceId(requireContext(), R.attr.icon_4g)
                            }
                        }

                        showBearer(resource, networkName)
                    }
                }
                ActiveNetworkType.WIFI -> {
                    showNetworkViews()
                    var networkName = ""
                    networkInfo.mrWifiInfo?.let { info ->
                        info.getSSIDToDisplay().let { ssid -> networkName = ssid }
                        val resource: Int = AppUtils.getThemeResourceId(requireContext(), R.attr.icon_wifi_status_4l4)
                        showBearer(resource, networkName)
                    }
                }
                // Disables every section, hides the survey and turns off the repair item.
                // showNetworkViews undoes these changes when a network returns.
                ActiveNetworkType.NONE, null -> {

                    AnalyticsTracker.trackPage(
                        304,
                        null,
                        "hp_reseau_aucun_reseau",
                        "reseau",
                        null,
                        viewModel.deviceId,
                        if (UrlResolver.useSoshTheme) "uC27F8gw" else "FgJNZX85",
                        null
                    )

                    // Makes showNetworkViews re-run updateMessage after connectivity comes back,
                    // so the banner and quality rows are refreshed.
                    noNetwork = true
                    showDisabledState()
                    disableVoiceSection()
                    hideBearerViews()
                    refreshLayout?.isEnabled = false

                    surveyLayout?.visibility = View.GONE
                    repairItem?.setEnabled(false)
                    repairItem?.ivDrawableLeft?.setColorFilter(
                        AppUtils.getThemeColor(requireContext(), R.attr.color_disable)
                    )

                    topMessage?.apply {
                        visibility = View.VISIBLE
                        setStatus(Ob1MessageView.MessageStatus.WARNING)
                        setTitle(getString(R.string.mobile_network_home_plane_mode_title))
                        setLabel(getString(R.string.mobile_network_home_plane_mode_desc))
                        setAction(null)
                    }
                }
            }
        }
    }

    /**
     * The voice row is re-enabled only when callQuality is true and the flag is on. The internet
     * row and the speed test item are re-enabled only when isInternetAvailable holds. The bearer,
     * refresh, survey and repair views are always restored.
     */
    fun showNetworkViews() {
        networkQuality?.let {
            if (it.callQuality == true) {

                if (RemoteConfig.getBoolean("Voice_Quality")) {
                    voiceLabel?.setTextColor(
                        AppUtils.getThemeColor(requireContext(), 
                            R.attr.private_ob1_color_text
                        )
                    )
                    voiceIcon?.setColorFilter(AppUtils.getThemeColor(requireContext(), R.attr.default_icon_color))
                }
            }
        }

        if (isInternetAvailable()) {
            internetLabel?.setTextColor(
                AppUtils.getThemeColor(requireContext(), 
                    R.attr.private_ob1_color_text
                )
            )
            internetIcon?.setColorFilter(
                AppUtils.getThemeColor(requireContext(), R.attr.default_icon_color)
            )
            view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.isEnabled = true
            speedTestItem?.isEnabled = true
            speedTestItem?.ivDrawableLeft?.setColorFilter(AppUtils.getThemeColor(requireContext(), R.attr.default_icon_color))
        }

        bearerIcon?.visibility = View.VISIBLE
        bearerName?.visibility = View.VISIBLE
        estimatedText?.visibility = View.VISIBLE
        refreshLayout?.isEnabled = true
        surveyLayout?.visibility = View.VISIBLE
        enableRepairItem()
        if (noNetwork) {
            updateMessage()
        }
        noNetwork = false
    }

    fun showDisabledState() {
        // The level -1 matches no case in getQualityDrawable, getQualityText or toItemLevel, so
        // every widget shows the level 0 state.
        val disabledLevel: Int? = -1
        speedTestItem?.isEnabled = false
        speedTestItem?.ivDrawableLeft?.setColorFilter(
            AppUtils.getThemeColor(requireContext(), R.attr.color_disable)
        )
        internetLabel?.setTextColor(
            AppUtils.getThemeColor(requireContext(), R.attr.color_disable)
        )
        internetIcon?.setColorFilter(
            AppUtils.getThemeColor(requireContext(), R.attr.color_disable)
        )
        view?.findViewById<AppCompatImageView>(R.id.mobile_network_home_fragment_internet_bullets)?.setImageDrawable(
            getQualityDrawable(disabledLevel)
        )
        view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_internet_estimation)?.text =
            getQualityText(disabledLevel)
        view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_internet_estimation)
            ?.setTextColor(
            AppUtils.getThemeColor(requireContext(), 
                R.attr.color_disable
            )
        )


        // Both sets of internet widgets are updated. Whichever group is hidden by the
        // Voice_Quality flag just does not show its change.
        view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.setLevel(toItemLevel(disabledLevel))
        view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.setDescription(getQualityText(disabledLevel))
        view?.findViewById<Ob1ListItem>(R.id.mobile_network_home_fragment_internet_no_voice_quality)?.isEnabled = false
    }

    /**
     * Does nothing when the Voice_Quality flag is off, because the voice widgets then belong to
     * the hidden group.
     */
    fun disableVoiceSection() {
        if (RemoteConfig.getBoolean("Voice_Quality")) {
            voiceLabel?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.color_disable))
            voiceIcon?.setColorFilter(AppUtils.getThemeColor(requireContext(), R.attr.color_disable))
            view?.findViewById<AppCompatImageView>(R.id.mobile_network_home_fragment_voice_bullets)
                ?.setImageDrawable(getQualityDrawable(-1))
            view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_voice_estimation)?.text =
                getQualityText(-1)
            view?.findViewById<AppCompatTextView>(R.id.mobile_network_home_fragment_voice_estimation)
                ?.setTextColor(
                    AppUtils.getThemeColor(requireContext(), 
                        R.attr.color_disable
                    )
                )
        }
    }

    fun enableRepairItem() {
        repairItem?.isEnabled = true
        repairItem?.ivDrawableLeft?.setColorFilter(AppUtils.getThemeColor(requireContext(), R.attr.default_icon_color))
    }

    /**
     * The spinner is hidden only when neither a speed test nor a location request is outstanding.
     * Otherwise the handler that clears the last flag calls this again.
     */
    fun stopRefreshing() {
        if (!speedTestStarted && !pendingRefresh) {
            refreshLayout?.isRefreshing = false
        }
    }

    /**
     * Levels 0 to 2 map to the level 1 drawable, 3 maps to level 3 and 4 to 5 map to level 5.
     * Null, negative or any other value maps to level 0. Example: level 4 gives network_quality_5.
     */
    fun getQualityDrawable(pl: Int?): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            when (pl) {
                0, 1, 2 -> R.drawable.network_quality_1
                3 -> R.drawable.network_quality_3
                5, 4 -> R.drawable.network_quality_5
                else -> R.drawable.network_quality_0
            }
        )
    }

    /**
     * Uses the same level mapping as getQualityDrawable and toItemLevel. All three must change
     * together, or the text would disagree with the icon.
     */
    fun getQualityText(pl: Int?): String {
        return getString(
            when (pl) {
                0, 1, 2 -> R.string.mobile_network_home_quality_1
                3 -> R.string.mobile_network_home_quality_3
                5, 4 -> R.string.mobile_network_home_quality_5
                else -> R.string.mobile_network_home_quality_0
            }
        )
    }

    /**
     * First picks the banner, then fills the quality rows. The fair-use check runs first, so when
     * both fairUseReached and phoneBundleBlocked are true, only the fair-use warning appears.
     */
    fun updateMessage() {
        fun hideMessage() {
            topMessage?.visibility = View.GONE
        }

        // A bundle warning is only shown off Wi-Fi and when a reload link is available
        if (networkQuality?.fairUseReached == true && NetworkMonitor.getInstance(
                requireContext()
            ).networkInfo.activeNetworkType !== ActiveNetworkType.WIFI &&
            networkQuality?.links?.bundleReloading != null
        ) {

            AnalyticsTracker.trackPage(
                304,
                null,
                "hp_reseau_fair_use",
                "reseau",
                null,
                viewModel.deviceId,
                if (UrlResolver.useSoshTheme) "s7ojJt13" else "CAH6qVvI",
                null
            )

            topMessage?.apply {
                visibility = View.VISIBLE
                setStatus(Ob1MessageView.MessageStatus.WARNING)
                setTitle(getString(R.string.mobile_network_home_fair_use_title))
                setAction(getString(R.string.mobile_network_home_fair_use_action))

                btAction?.setOnClickListener(ActionClickListener(this@MobileNetworkHomeFragment, 0))
            }
        } else if (networkQuality?.phoneBundleBlocked == true && NetworkMonitor.getInstance(
                requireContext()
            ).networkInfo.activeNetworkType !== ActiveNetworkType.WIFI &&
            networkQuality?.links?.bundleReloading != null
        ) {

            AnalyticsTracker.trackPage(
                304,
                null,
                "hp_reseau_data_bloques",
                "reseau",
                null,
                viewModel.deviceId,
                if (UrlResolver.useSoshTheme) "c5YWKiEe" else "xFlP3nNS",
                null
            )

            topMessage?.apply {
                visibility = View.VISIBLE
                setStatus(Ob1MessageView.MessageStatus.WARNING)
                setTitle(getString(R.string.mobile_network_home_blocked_title))
                setAction(getString(R.string.mobile_network_home_fair_use_action))

                btAction?.setOnClickListener(SupportClickListener(this@MobileNetworkHomeFragment, 0))
            }
        } else {
            hideMessage()
        }

        // On the voice path, a due refresh requests a location and sets pendingRefresh in place of
        // running a speed test. Otherwise the stored voice and internet results are shown.
        if (RemoteConfig.getBoolean("Voice_Quality") && networkQuality?.callQuality == true) {
            if (shouldRefreshQuality()) {
                refreshLayout?.isEnabled = true
                refreshLayout?.isRefreshing = true

                speedTestService?.requestLocation()

                pendingRefresh = true
                // pendingRefresh was just set, so this call leaves the spinner on until
                // showVoiceQuality clears the flag.
                stopRefreshing()
            } else {
                showVoiceQuality()
                if (isInternetAvailable()) {
                    showInternetQuality()
                    stopRefreshing()
                } else {
                    showDisabledState()
                    stopRefreshing()
                }
            }
        } else {
            // Without voice quality, a due refresh runs a speed test directly, and
            // speedTestStarted keeps the spinner on afterwards.
            disableVoiceSection()
            if (isInternetAvailable()) {
                if (shouldRefreshQuality()) {
                    refreshLayout?.isEnabled = true
                    refreshLayout?.isRefreshing = true

                    SpeedTestDialogs.obtainManager(requireContext())
                    // Blocks until runSpeedTest returns, just as in onServicesStatusResultEvent.
                    runBlocking {
                        SpeedTestRunner.getInstance(requireContext())
                            .runSpeedTest(true, AppServices.getInstance().primaryStore)
                    }
                    speedTestStarted = true
                } else {

                    showInternetQuality()
                }
            } else {
                showDisabledState()
            }
            stopRefreshing()
        }
    }

    /**
     * Shows the later of the speed test start time and the bearer update time. Example: a start
     * time at 14:05 local time is formatted as "14h05" by the pattern HH'h'mm, using the default
     * time zone.
     */
    fun updateEstimatedTime() {
        var lastTest = SpeedTestRunner.getInstance(requireContext()).startTime
        if (SpeedTestRunner.getInstance(requireContext()).startTime < GarsaVioManager.getInstance().lastUpdateTime) {
            lastTest = GarsaVioManager.getInstance().lastUpdateTime
        }

        estimatedText?.text = requireContext().resources?.getString(
            R.string.mobile_network_home_estimated,
            SimpleDateFormat("HH'h'mm").format(Date(lastTest))
        )
        stopRefreshing()
    }

    companion object {

        /**
         * Uses the same level mapping as getQualityDrawable, so 0 to 2 give LEVEL_1, 3 gives
         * LEVEL_3, 4 to 5 give LEVEL_5 and anything else, including -1 and null, gives LEVEL_0.
         */
        fun toItemLevel(pl: Int?): Ob1ListItemLevel {
            return when (pl) {
                0, 1, 2 -> Ob1ListItemLevel.LEVEL_1
                3 -> Ob1ListItemLevel.LEVEL_3
                5, 4 -> Ob1ListItemLevel.LEVEL_5
                else -> Ob1ListItemLevel.LEVEL_0
            }
        }
    }


}

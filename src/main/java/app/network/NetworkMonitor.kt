/*
 * Keeps one shared MRNetworkInfo snapshot of the device's connectivity and turns changes in it
 * into Events posts. getInstance builds a single monitor, and its init fills the mobile-type
 * table, links the phone-state listener back to this monitor and hands the object to
 * Events.postSafely. startMonitoring runs on foreground: it subscribes to telephony callbacks and
 * to the connectivity and airplane-mode broadcasts, then takes a first reading of network type,
 * mobile info, wifi info and airplane mode. Each later broadcast recomputes activeNetworkType with
 * setNetworkType, then updateNetworkType posts events for the new type, and stopMonitoring on
 * background removes the subscriptions.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.util.SparseArray
import com.orange.labs.mrnetworkcore.model.MRMobileInfo
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo
import com.orange.labs.mrnetworkcore.model.MRWifiInfo
import com.orange.mysosh.R
import connectivity2.ConnectedEvent
import connectivity2.ConnectivityChecker.CheckerState
import connectivity2.ConnectivityGlobalCheckerEvent
import connectivity2.ConnectivityWifiOnlyCheckerEvent
import connectivity2.NoConnectivityEvent
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import events.BackgroundEvent
import events.ForegroundEvent
import permission.PermissionUtils
import location2.ShortDateFormat
import net.evrezo.NetworkStateCollector
import useragent2.UserAgentHolder

/**
 * Reached through getInstance, so every caller reading networkInfo shares the same snapshot, and
 * the context given first is the one kept.
 */
class NetworkMonitor(val context: Context) {

    /**
     * Guards start and stop: it is true only between a finished startMonitoring pass and the next
     * stopMonitoring, so a second start does not register the receiver or listener twice.
     */
    var connected = false

    var telephonyManager: TelephonyManager? = null
    @JvmField
    val networkInfo: MRNetworkInfo = MRNetworkInfo()
    var wifiManager: WifiManager? = null
    /**
     * Last state recorded by startMonitoring's wifi pass: null before the first pass, then
     * CONNECTED when new wifi info was stored or DISCONNECTED when it was cleared.
     */
    var activeState: NetworkInfo.State? = null
    /**
     * Its monitor field is pointed at this instance in init.
     */
    var phoneStateListener: NetworkStateListener =
        NetworkStateListener()

    /**
     * Read by updateMobileInfo; while it is null, the new MRMobileInfo gets no gsm or lte signal
     * values.
     */
    var signalStrength: SignalStrength? = null

    var connectivityManager: ConnectivityManager? = null

    /**
     * Null both when no connectivity manager was obtained and when no network is active;
     * setNetworkType treats both as NONE.
     */
    val activeNetworkInfo: NetworkInfo?
        get() = if (connectivityManager != null) {
            connectivityManager!!.activeNetworkInfo
        } else null

    /**
     * Registered only while monitoring. Both handled actions recompute activeNetworkType before
     * updateNetworkType, so the events it posts describe the new state.
     */
    val connectivityReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            intent.extras
            activeNetworkInfo.toString()

            if ("android.intent.action.AIRPLANE_MODE".equals(action, ignoreCase = true)) {

                setNetworkType(activeNetworkInfo)
                var isAirPlaneMode = false
                try {
                    // getInt without a default throws when the setting is absent; the empty catch
                    // then leaves airplane mode recorded as false.
                    isAirPlaneMode = Settings.Global.getInt(
                        this@NetworkMonitor.context.contentResolver,
                        Settings.Global.AIRPLANE_MODE_ON
                    ) != 0
                } catch (ex: Exception) {
                }
                networkInfo.isAirPlaneMode = isAirPlaneMode
                updateNetworkType()
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action, ignoreCase = true)) {
                setNetworkType(activeNetworkInfo)
                updateNetworkType()
            }
        }
    }

    /**
     * Only WIFI and MOBILE count as connected, and any other type posts nothing. On NONE it posts
     * NoConnectivityEvent, then sets both checker results to UNKNOWN.
     */
    fun updateNetworkType() {
        val type = networkInfo.activeNetworkType
        if (MRNetworkInfo.ActiveNetworkType.WIFI.equals(type) || MRNetworkInfo.ActiveNetworkType.MOBILE.equals(
                type
            )
        ) {
            Events.post(ConnectedEvent(networkInfo))
            // A quality test starts only once the user-agent holder has info; onForeground uses
            // the same check.
            if (UserAgentHolder.getInstance() != null && UserAgentHolder.getInstance().info != null) {
                UsagesQualityChecker().runTest()
            }

        } else if (MRNetworkInfo.ActiveNetworkType.NONE.equals(type)) {
            Events.post(NoConnectivityEvent(networkInfo))
            // update quality event to unknown state
            val holderInfo = UserAgentHolder.getInstance().info
            // This returns after NoConnectivityEvent has already been posted, so the two UNKNOWN
            // checker events below are skipped.
            if (holderInfo == null || holderInfo.ctx == null || holderInfo.ctx!!.applicationContext == null) {
                return
            }
            val checkerState = CheckerState.UNKNOWN
            val checkerEvent =
                ConnectivityGlobalCheckerEvent(checkerState)
            Events.post(checkerEvent)
            val checkerWifiEvent =
                ConnectivityWifiOnlyCheckerEvent(checkerState)
            Events.post(checkerWifiEvent)
        }
    }

    /**
     * Builds a fresh MRMobileInfo on each call and swaps it into networkInfo. telephonyManager
     * must already be set by startMonitoring. The mobile type is a lookup of the collector's
     * interval in mobileTypes, and a key missing from the table, such as 4 or 9, gives null.
     */
    fun updateMobileInfo() {
        val mobileInfo = MRMobileInfo()
        mobileInfo.operator = telephonyManager!!.networkOperatorName
        mobileInfo.mobileType = mobileTypes.get(NetworkStateCollector.CaptureCollector.collect(context)!!.interval)
        val activepNetwork = activeNetworkInfo
        activepNetwork?.let { mobileInfo.state = it.getState() }
        if (signalStrength != null) {
            mobileInfo.gsmSignalStrength = signalStrength!!.gsmSignalStrength
            // Stays -1 when SignalStrength has no public getLteSignalStrength or when the
            // reflective call fails, so -1 marks an unreadable LTE value.
            var lteSignalStrenth = -1
            try {
                // getMethods lists public methods, inherited ones included, and a name match
                // invokes that getter with no arguments.
                for (el in SignalStrength::class.java.methods) {
                    if (el.name.equals("getLteSignalStrength")){
                        lteSignalStrenth = el.invoke(signalStrength!!) as Int
                    }
                }
            } catch (ex: Exception) {
                ex.toString()
            }
            mobileInfo.lteSignalStrength = lteSignalStrenth

        }
        networkInfo.mrMobileInfo = mobileInfo
    }

    /**
     * Resets the type to NONE first, so a null argument, another transport, or a wifi or mobile
     * network that is not CONNECTED all leave NONE. For example, mobile in CONNECTING gives NONE.
     */
    fun setNetworkType(activepNetwork: NetworkInfo?) {
        activepNetwork.toString()
        networkInfo.activeNetworkType = MRNetworkInfo.ActiveNetworkType.NONE

        if (activepNetwork != null) {
            if (activepNetwork.type == ConnectivityManager.TYPE_WIFI && activepNetwork.state == NetworkInfo.State.CONNECTED) {
                networkInfo.activeNetworkType = MRNetworkInfo.ActiveNetworkType.WIFI
            } else if (activepNetwork.type == ConnectivityManager.TYPE_MOBILE && activepNetwork.state == NetworkInfo.State.CONNECTED) {
                networkInfo.activeNetworkType = MRNetworkInfo.ActiveNetworkType.MOBILE
            }
        }
    }

    /**
     * Does nothing when already monitoring or when phone and location permission is missing;
     * connected then stays false and the next onForeground tries again. telephonyManager is
     * assigned before updateMobileInfo dereferences it.
     */
    fun startMonitoring() {
        if (!connected && PermissionUtils.hasPhoneAndLocationPermission(context)) {
            val appcontext = context
            telephonyManager = appcontext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            try {

                // An IllegalStateException from listen is swallowed, so the receiver is still
                // registered and the first snapshot is still taken.
                telephonyManager!!.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_SERVICE_STATE or
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                )
            } catch (ex: IllegalStateException) {
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE")
            appcontext.registerReceiver(connectivityReceiver, intentFilter)
            val activepNetwork = activeNetworkInfo

            setNetworkType(activepNetwork)
            updateMobileInfo()
            // ssid is the name stored by the previous pass, and wssid is the name the wifi manager
            // reports now.
            val wifiInfo = wifiManager!!.connectionInfo
            val ssid = if (networkInfo.mrWifiInfo != null) networkInfo.mrWifiInfo!!.sSID else ""
            val wssid = if (wifiInfo != null) wifiInfo.ssid else ""
            activepNetwork.toString()
            wifiInfo.toString()
            activeState.toString()
            // The block runs once; break leaves it after new wifi info is stored, so the
            // disconnect handling below is skipped.
            do {
                // An unknown SSID or an unchanged network keeps the stored wifi info
                if (activepNetwork != null && activepNetwork.state == NetworkInfo.State.CONNECTED
                    && !"<unknown ssid>".equals(wssid, ignoreCase = true)
                ) {
                    // Both names go through the same conversion before a case-insensitive compare,
                    // so only a changed name stores new wifi info.
                    val storedSsid = ShortDateFormat.convertFromQuotedString(ssid)
                    val comingSsid = ShortDateFormat.convertFromQuotedString(wssid)

                    if (!storedSsid.equals(comingSsid, ignoreCase = true)) {

                        activeState = NetworkInfo.State.CONNECTED

                        val ssidStr = if (wifiInfo != null)
                            wifiInfo.ssid
                        else
                            context.getString(R.string.pair_wifi_unknown)

                        var levelWifi = -1
                        if (wifiInfo != null) {
                            levelWifi = wifiInfo.rssi
                        }
                        // calculateSignalLevel with 4 levels gives 0 to 3, while -1 is passed
                        // through to mean no reading; for example, an rssi of -1 stores level -1.
                        val wlvlSignal = if (levelWifi == -1)
                            -1
                        else
                            WifiManager.calculateSignalLevel(levelWifi, 4)

                        networkInfo.mrWifiInfo =
                            MRWifiInfo(ssidStr, wlvlSignal, false)

                        break
                    }
                }

                // Reached only when no new wifi info was stored. A non-connected network clears
                // wifi info only if the recorded state was CONNECTED or none, so repeated
                // disconnected passes change nothing; a null network always clears it.
                if (activepNetwork != null) {
                    if (activepNetwork.state != NetworkInfo.State.CONNECTED && (activeState == null || activeState == NetworkInfo.State.CONNECTED)) {
                        activeState = NetworkInfo.State.DISCONNECTED
                        networkInfo.mrWifiInfo = null
                    }
                } else {
                    activeState = NetworkInfo.State.DISCONNECTED
                    networkInfo.mrWifiInfo = null
                }
            } while (false)

            networkInfo.mrWifiInfo.toString()
            var isAirPlaying = false
            try {
                isAirPlaying = Settings.Global.getInt(
                    appcontext.contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON
                ) != 0
            } catch (ex: Exception) {
            }

            networkInfo.isAirPlaneMode = isAirPlaying

            // Set only after every subscription and the snapshot are done.
            connected = true
        }
    }

    /**
     * Unsubscribes only while monitoring and while permission is still held. Any exception is
     * swallowed, such as unregistering a receiver that is not registered, and connected is cleared
     * regardless, so the next startMonitoring subscribes again.
     */
    fun stopMonitoring() {
        val appcontext = context
        try {
            if (connected && PermissionUtils.hasPhoneAndLocationPermission(appcontext)) {
                telephonyManager!!.listen(
                    phoneStateListener, PhoneStateListener.LISTEN_NONE
                )
                appcontext.unregisterReceiver(connectivityReceiver)
            }
        } catch (e: Exception) {
        }

        connected = false
    }

    companion object {

        /**
         * The one monitor that getInstance hands out; it is public and can be overwritten.
         */
        var instance: NetworkMonitor? = null

        /**
         * Refilled by every constructor call, and read by updateMobileInfo with the collector's
         * interval as key.
         */
        lateinit var mobileTypes: SparseArray<MRMobileInfo.MobileType>

        /**
         * Synchronized so that concurrent first calls create only one monitor; later ctx arguments
         * are ignored.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(ctx: Context): NetworkMonitor {

            if (NetworkMonitor.instance == null) {
                NetworkMonitor.instance = NetworkMonitor(ctx)
            }
            return NetworkMonitor.instance!!
        }
    }

    init {
        NetworkMonitor.mobileTypes = SparseArray<MRMobileInfo.MobileType>()
        NetworkMonitor.mobileTypes.put(
            1,
            MRMobileInfo.MobileType.MOBILE_2G
        )
        NetworkMonitor.mobileTypes.put(
            2,
            MRMobileInfo.MobileType.MOBILE_3G
        )
        NetworkMonitor.mobileTypes.put(
            3,
            MRMobileInfo.MobileType.MOBILE_3GP
        )
        NetworkMonitor.mobileTypes.put(
            7,
            MRMobileInfo.MobileType.MOBILE_HP
        )

        NetworkMonitor.mobileTypes.put(
            8,
            MRMobileInfo.MobileType.MOBILE_4G
        )

        NetworkMonitor.mobileTypes.put(
            10,
            MRMobileInfo.MobileType.MOBILE_5G
        )

        NetworkMonitor.mobileTypes.put(
            5,
            MRMobileInfo.MobileType.MOBILE_OTHER
        )
        NetworkMonitor.mobileTypes.put(
            6,
            MRMobileInfo.MobileType.MOBILE_UNKNOW
        )

        phoneStateListener.monitor = this

        // startMonitoring dereferences wifiManager without a check, so it must be non-null by
        // then.
        wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        Events.postSafely(this)
    }

    /**
     * Leaving the foreground stops the telephony and broadcast callbacks.
     */
    @RuntimeMethodAnnotation
    fun onBackground(ev: BackgroundEvent) {
        stopMonitoring()
    }

    /**
     * startMonitoring does nothing while already connected; a quality test runs whenever
     * user-agent info exists.
     */
    @RuntimeMethodAnnotation
    fun onForeground(ev: ForegroundEvent) {
        startMonitoring()
        if (UserAgentHolder.getInstance() != null && UserAgentHolder.getInstance().info != null) {
            UsagesQualityChecker().runTest()
        }
    }
}

/*
 * Takes a snapshot of the device's network state and stores it in a new NetworkCaptureSession.
 * CaptureCollector.collect reuses one shared NetworkStateCollector kept in the companion's
 * instance field. It gives that collector a context, the system services and a fresh session, and
 * sets the session interval from the active connection and the radio type. It then runs
 * fillDeviceInfo and fillTelephonyInfo and copies the Wi-Fi details. PhoneStateMonitor records the
 * GSM bit error rate and stops listening once both a service-state callback and a signal-strength
 * callback have arrived.
 */
package net.evrezo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import androidx.core.content.ContextCompat
import app.network.capture.NetworkCaptureSession
import app.reflect.ReflectionHelper
import app.telephony5.ConnectionEnums.ConnectionType as NrStatus
import app.telephony5.ConnectionEnums.ConnectionType as RegistrationState
import java.util.ArrayList
import java.util.Objects

/**
 * One instance is shared through the companion's instance field, so its fields keep their values
 * between collect calls.
 */
class NetworkStateCollector {
    /**
     * Kept across calls, so collect(null) falls back to the context from an earlier call.
     */
    @JvmField
    var context: Context? = null
    @JvmField
    var telephonyManager: TelephonyManager? = null
    @JvmField
    var wifiManager: WifiManager? = null
    /**
     * Replaced on every collect call, and PhoneStateMonitor writes to whatever session this field
     * holds when its callback fires, which may be a newer one.
     */
    @JvmField
    var captures: NetworkCaptureSession? = null

    /**
     * Stores SDK_INT as a decimal string, for example 33 becomes "33", along with the product
     * name.
     */
    @Throws(SecurityException::class)
    fun fillDeviceInfo() {
        captures!!.device!!.osVersion = "" + Build.VERSION.SDK_INT
        captures!!.device!!.hardwareVersion = Build.PRODUCT
    }

    /**
     * Splits the network operator and SIM operator codes into MCC and MNC, reads the GSM cell id
     * and LAC, starts TelephonyListenerTask, and stores the signal of the last recognised cell.
     */
    @Throws(SecurityException::class)
    fun fillTelephonyInfo() {
        val operator: String? = telephonyManager!!.networkOperator

        val simOperator: String? = telephonyManager!!.simOperator
        // On SDK 28 and above the carrier flag comes from the carrier name, and on older versions
        // it comes from a fixed list of SIM operator codes. The flag is only ever set to true on
        // the older path.
        if (Build.VERSION.SDK_INT >= 28) {
            if (captures!!.telephony != null) {
                captures!!.telephony!!
                    .isOrangeUser = telephonyManager!!.simCarrierIdName?.contains("Orange") == true
            }
        } else if (simOperator!!.contains("20801") || simOperator.contains("20802") || simOperator.contains(
                "20891"
            ) || simOperator.contains("20895")
        ) {
            if (captures!!.telephony != null) {
                captures!!.telephony!!.isOrangeUser = true
            }
        }

        // The first three characters form the MCC and the rest form the MNC; for example "12345"
        // gives 123 and 45. A string of three characters or fewer, or one that does not parse,
        // yields 0 for that part.
        if (operator != null && operator.length > 3) {
            try {
                // Each part has its own try, so a bad MNC still leaves a valid MCC in place.
                captures!!.telephony!!.cellMcc = operator.substring(0, 3).toInt()
            } catch (e: Exception) {
                captures!!.telephony!!.cellMcc = 0
            }
            try {
                captures!!.telephony!!.cellMnc = operator.substring(3).toInt()
            } catch (e: Exception) {
                captures!!.telephony!!.cellMnc = 0
            }
        } else {
            captures!!.telephony!!.cellMcc = 0
            captures!!.telephony!!.cellMnc = 0
        }

        // The same split is applied to the SIM operator, giving the user's home MCC and MNC.
        if (simOperator != null && simOperator.length > 3) {
            try {
                captures!!.telephony!!.userMcc = simOperator.substring(0, 3).toInt()
            } catch (e: Exception) {
                captures!!.telephony!!.userMcc = 0
            }
            try {
                captures!!.telephony!!.userMnc = simOperator.substring(3).toInt()
            } catch (e: Exception) {
                captures!!.telephony!!.userMnc = 0
            }
        } else {
            captures!!.telephony!!.userMcc = 0
            captures!!.telephony!!.userMnc = 0
        }
        // Cell location is only read when fine-location permission is granted. Only a
        // GsmCellLocation fills cellId and lac, and any failure leaves both unchanged.
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                val loc = telephonyManager!!.cellLocation
                if (loc is GsmCellLocation) {
                    captures!!.telephony!!.cellId = loc.cid
                    captures!!.telephony!!.lac = loc.lac
                }
            } catch (e: Exception) {
                // ignored
            }
        }
        // The task runs on its own thread, in parallel with the signal reading below and with the
        // rest of collect.
        Thread(TelephonyListenerTask(this)).start()
        // Integer.MAX_VALUE is stored when there is no cell list, no GSM, CDMA, LTE or WCDMA cell,
        // or an exception occurs.
        var maxDbmSignal = Integer.MAX_VALUE
        // Signal strength: the last matching cell wins
        try {
            // A null service here returns early, which skips storing signalStrength.
            val manager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return
            val cellInfoList = manager.allCellInfo
            if (cellInfoList != null) {
                for (cellInfo in cellInfoList) {
                    if (cellInfo is CellInfoGsm) {
                        maxDbmSignal = cellInfo.cellSignalStrength.dbm
                    } else if (cellInfo is CellInfoCdma) {
                        maxDbmSignal = cellInfo.cellSignalStrength.dbm
                    } else if (cellInfo is CellInfoLte) {
                        maxDbmSignal = cellInfo.cellSignalStrength.dbm
                    } else if (cellInfo is CellInfoWcdma) {
                        maxDbmSignal = cellInfo.cellSignalStrength.dbm
                    }
                }
            }
        } catch (e: Exception) {
            // ignored
        }
        captures!!.telephony!!.signalStrength = maxDbmSignal
    }

    /**
     * Signal and service callbacks can arrive in either order, and the flags make the second one
     * end the listening.
     */
    inner class PhoneStateMonitor() : PhoneStateListener() {
        var signalStrengthReceived: Boolean = false
        var serviceStateReceived: Boolean = false
        /**
         * The service state content is not stored; this callback only marks that the state has
         * arrived.
         */
        override fun onServiceStateChanged(serviceState: ServiceState) {
            serviceState.operatorAlphaLong
            serviceStateReceived = true
            if (signalStrengthReceived) {
                // Unregistering happens before the looper quits, so no more callbacks are queued
                // for a loop that is ending.
                telephonyManager!!.listen(this, LISTEN_NONE)
                // PhoneStateListener callbacks run on the looper of the thread that created the
                // listener, so quitting it lets a background Looper.loop() return. The main looper
                // is never quit.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Objects.requireNonNull<Looper>(Looper.myLooper()).quit()
                }
            }
            super.onServiceStateChanged(serviceState)
        }

        /**
         * The GSM bit error rate is stored whenever it arrives, even if it repeats before the
         * service state comes.
         */
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            val errorRate = signalStrength.gsmBitErrorRate
            captures!!.telephony!!.errorRate = errorRate
            signalStrengthReceived = true
            if (serviceStateReceived) {
                telephonyManager!!.listen(this, LISTEN_NONE)
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Objects.requireNonNull<Looper>(Looper.myLooper()).quit()
                }
            }
            super.onSignalStrengthsChanged(signalStrength)
        }
    }

    object CaptureCollector {
        private val reflection = ReflectionHelper<Any>()

        // RegistrationState with this NR state value, null for none or an unknown value.
        private fun fromNrState(value: Int?): RegistrationState? = RegistrationState.values().firstOrNull { it.value == value }

        /**
         * A null context reuses the one stored by an earlier call, so the first call needs a
         * non-null context.
         */
        @JvmStatic
        fun collect(context: Context?): NetworkCaptureSession? {
            if (context != null) {
                if (instance == null) {
                    instance = NetworkStateCollector()
                }
                instance!!.context = context
            }
            if (instance == null) {
                instance = NetworkStateCollector()
            }
            val collector = instance!!
            // A new session on each call means the returned object is not modified by later calls,
            // except through late listener callbacks.
            collector.captures = NetworkCaptureSession()
            collector.telephonyManager = collector.context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            collector.wifiManager =
                collector.context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

            val connectivityManager = collector.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // currently there is no network at all
            if (activeNetwork == null) {
                // Interval values are 6 with no network and 4 on Wi-Fi; mobile networks get a
                // value by radio type below.
                collector.captures!!.interval = 6
            } else {
                if ("WIFI" == activeNetwork.typeName) {
                    // wifi connection
                    collector.captures!!.interval = 4
                } else {
                    // Gets the registration info list through reflection on getServiceState and
                    // then getNetworkRegistrationInfoList, and matches each entry's text against
                    // "nrState=" plus each enum name.
                    val registrationInfoList = reflection.invokeMethod<Any>(
                        reflection.invokeMethod<Any>(collector.telephonyManager!!, "getServiceState", "getServiceState", arrayOf(), arrayOf()),
                        "getNetworkRegistrationInfoList", "getNetworkRegistrationInfoList", arrayOf(), arrayOf()
                    )
                    val state: RegistrationState? = if (registrationInfoList != null) {
                        val states = ArrayList<RegistrationState>()
                        for (info in registrationInfoList as MutableList<Any?>) {
                            val infoText = info.toString()
                            val match = RegistrationState.values().firstOrNull { infoText.contains("nrState=${it.name}") }
                            if (match != null) {
                                states.add(match)
                            }
                        }
                        // highest value wins, the first one on a tie
                        states.maxByOrNull { it.value }
                    } else {
                        null
                    }
                    val type: Int
                    // Only a CONNECTED result from the registration list skips the fallbacks and
                    // gives NR directly.
                    if (state != RegistrationState.CONNECTED) {
                        val serviceState = reflection.invokeMethod<Any>(collector.telephonyManager!!, "getServiceState", "getServiceState", arrayOf(), arrayOf())
                        // getNrState and getNrStatus are each tried through reflection, and
                        // fromNrState maps their integer results.
                        val nrState = reflection.invokeMethod<Any>(serviceState, "getNrState", "getNrState", arrayOf(), arrayOf()) as Int?
                        val stateFromState = fromNrState(nrState)
                        val stateFromNrStatus = fromNrState(reflection.invokeMethod<Any>(serviceState, "getNrStatus", "getNrStatus", arrayOf(), arrayOf()) as Int?)
                        var nrStatus: NrStatus? = null
                        // look for the nrStatus in the text of the service state
                        for (it in NrStatus.values().reversedArray()) {
                            val statusText = when (it.ordinal) {
                                0 -> "nrStatus=NONE"
                                1 -> "nrStatus=RESTRICTED"
                                2 -> "nrStatus=NOT_RESTRICTED"
                                3 -> "nrStatus=CONNECTED"
                                else -> throw NoWhenBranchMatchedException()
                            }
                            if (serviceState.toString().contains(statusText)) {
                                nrStatus = it
                                break
                            }
                        }
                        val stateFromNrStatus2 = fromNrState(nrStatus?.value)
                        // The order of preference is getNrState, then getNrStatus, then the
                        // nrStatus text. Only when all three fail is the "nrState=" text scanned,
                        // again from the last enum constant down.
                        val nrState2 = if (stateFromState != null) {
                            stateFromState
                        } else if (stateFromNrStatus != null) {
                            stateFromNrStatus
                        } else if (stateFromNrStatus2 == null) {
                            val values = RegistrationState.values()
                            val nrIterator: Iterator<RegistrationState> = values.reversedArray().iterator()
                            var stateFromToString: RegistrationState? = null
                            while (true) {
                                if (!nrIterator.hasNext()) {
                                    break
                                }
                                val v = nrIterator.next()
                                if (serviceState.toString().contains("nrState=${v.name}")) {
                                    stateFromToString = v
                                    break
                                }
                            }
                            stateFromToString
                        } else {
                            stateFromNrStatus2
                        }
                        // Without a CONNECTED state, NR is still chosen when spaces are stripped
                        // from the text and it shows DC-NR unrestricted, NR available and EN-DC
                        // available. Otherwise the reported data network type is used when
                        // READ_PHONE_STATE is granted, and UNKNOWN when it is not.
                        if (nrState2 != RegistrationState.CONNECTED) {
                            val currentServiceState = reflection.invokeMethod<Any>(collector.telephonyManager!!, "getServiceState", "getServiceState", arrayOf(), arrayOf())
                            val isDcNrUnrestricted = currentServiceState.toString().replace(" ", "").contains("isDcNrRestricted=false")
                            val isNrAvailable = currentServiceState.toString().replace(" ", "").contains("isNrAvailable=true")
                            val isEnDcAvailable = currentServiceState.toString().replace(" ", "").contains("isEnDcAvailable=true")
                            type = if (isDcNrUnrestricted && isNrAvailable && isEnDcAvailable) {
                                TelephonyManager.NETWORK_TYPE_NR
                            } else if (collector.telephonyManager != null && ContextCompat.checkSelfPermission(
                                    collector.context!!,
                                    Manifest.permission.READ_PHONE_STATE
                                ) ==
                                PackageManager.PERMISSION_GRANTED
                            ) {
                                collector.telephonyManager!!.dataNetworkType
                            } else {
                                TelephonyManager.NETWORK_TYPE_UNKNOWN
                            }
                        } else {
                            type = TelephonyManager.NETWORK_TYPE_NR
                        }
                    } else {
                        type = TelephonyManager.NETWORK_TYPE_NR
                    }
                    // For example LTE gives 8, HSPAP gives 7, and a type not listed, such as CDMA,
                    // falls to 5.
                    collector.captures!!.interval = when (type) {
                        TelephonyManager.NETWORK_TYPE_NR -> 10
                        TelephonyManager.NETWORK_TYPE_HSPAP -> 7
                        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA -> 3
                        TelephonyManager.NETWORK_TYPE_UMTS -> 2
                        TelephonyManager.NETWORK_TYPE_LTE -> 8
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> 6
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 1
                        else -> 5
                    }
                }
            }
            if (ContextCompat.checkSelfPermission(
                    collector.context!!,
                    Manifest.permission.READ_PHONE_STATE
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                collector.telephonyManager!!.callState
            }
            collector.telephonyManager!!.dataState
            // The operator's display name is stored in errorMessage.
            collector.captures!!.errorMessage = collector.telephonyManager!!.networkOperatorName
            // A SecurityException in either fill step is caught on its own, so the other step and
            // the Wi-Fi part still run.
            try {
                collector.fillDeviceInfo()
            } catch (se: SecurityException) {
                se.localizedMessage
            }
            try {
                collector.fillTelephonyInfo()
            } catch (se: SecurityException) {
                se.localizedMessage
            }

            /* WIFI network information */
            val wifiInfo: WifiInfo? = collector.wifiManager!!.connectionInfo
            if (wifiInfo != null) {
                // The IP address is stored as the decimal text of WifiInfo's integer value. The
                // wifi section is skipped silently if the session has no wifi object.
                collector.captures!!.wifi?.ipAdress = "" + wifiInfo.ipAddress
                collector.captures!!.wifi?.ssid = wifiInfo.ssid
                collector.captures!!.wifi?.bssid = wifiInfo.bssid
                collector.captures!!.wifi?.signalStrength = wifiInfo.rssi
            }
            // The Wi-Fi adapter state is recorded even when there is no connection info.
            collector.captures!!.wifi?.setStateIndex(collector.wifiManager!!.wifiState)
            return collector.captures
        }
    }

    /**
     * Shared collector that collect creates on first use and then reuses.
     */
    companion object {
        @JvmField
        var instance: NetworkStateCollector? = null
    }
}

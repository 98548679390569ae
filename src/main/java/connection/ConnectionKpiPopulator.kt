/*
 * Completes a connection KPI once a location request finishes, then sends it. onRequestFinished
 * reads the tracker and the parent's stats and fills the KPI's connection part: APN, IP addresses,
 * connection type, termination code, end id, volumes, durations and end timestamp. It adds GPS and
 * activity data only when the KPI already holds those parts, then hands the result to JsonUtil in
 * a bundle flagged as a result. It also writes back to the tracker: a missing stop time rewrites
 * the tracker's state and remote name. Activity updates outside that callback are ignored.
 */
package connection

import app.kpi2.JsonUtil
import android.net.ConnectivityManager
import android.os.Bundle
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi
import com.v3d.zalveren.internal.kpi.enums.EQConnectionType
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart
import app.location.client.LocationRequest
import locationprovider.LocationFix
import alerting.log.LogUtils
import app.rx.BaseObservable
import app.kpi2.ActivityPartMapper
import app.kpi2.BundledRequest
import app.kpi2.GpsStatusMapper
import app.kpi2.KpiRecorder
import connection.tracking.ConnectionTracker

/**
 * Implementation of [LocationRequest.LocationRequestCallback] for connection KPI requests.
 *
 * @property parent Request's parent instance used for extracting all related information.
 * @property state [ConnectionTracker] instance, related to the current KPI fix process.
 */
internal class ConnectionKpiPopulator(
    private val parent: ConnectionConfig,
    private val state: ConnectionTracker
) : LocationRequest.LocationRequestCallback() {

    /**
     * All output goes into state.kpi; the location fix and activity information are used only in
     * the GPS and activity steps near the end, and either may be null.
     */
    override fun onRequestFinished(
        location: LocationRequest,
        locationFix: LocationFix?,
        activityInformation: ActivityInformation?
    ) {
        LogUtils.logVerbose("ACME-EQ-CONNECTION-SLM", "populateKpi()")
        // stopTime, rxStart, txStart, connectingTime, connectedTime and manager resolve through
        // these two receivers.
        // BaseManager's own state field would hide the tracker inside with(parent)
        val state = this.state
        with(parent) {
            with(stats) {
                // Read once so the state override below and the end timestamp later both act on
                // the same stop time.
                val stopTimeStamp: Long = stopTime
                var apnTypeId: Int = state.apnId
                val session = state.session
                val kpi: EQConnectionKpi = state.kpi
                kpi.connectionKpiPart.apn = state.description

                // A stop time of zero or less is treated as a session that did not stop normally:
                // the tracker is set to state 6 with remote name "IP CHANGED", so further down the
                // end id becomes 1, the termination code ends in " - IP CHANGED" and the
                // dataDetached check cannot match.
                if (stopTimeStamp <= 0) {
                    val time: Long = System.currentTimeMillis()
                    state.state = 6
                    state.remoteName = "IP CHANGED"
                }

                // The session fills the IP part first; the private address and its protocol are
                // then set from the tracker's address, replacing any value fillKpi wrote in those
                // two fields.
                val ipKpiPart = kpi.connectionKpiPart.getIpAddressKpiPart().apply {
                    session.fillKpi(this)
                    privateIpAddress = BaseObservable.getHostAddressNoScope(state.address)
                    protocolPrivateIpAddress = BaseObservable.getIpProtocol(state.address)
                }

                // A new network part replaces any the KPI held before.
                kpi.networkInfos = EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI)

                // Types 10 to 16 are hidden ConnectivityManager constants
                if (ConnectivityManager.TYPE_MOBILE == apnTypeId) {
                    // Each branch sets the type and a base termination code: the mobile kinds map
                    // to RADIO, WiMAX and Wi-Fi P2P to WIFI, Ethernet to ETHERNET, and Bluetooth,
                    // proxy and VPN to UNKNOWN.
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE"
                } else if (ConnectivityManager.TYPE_WIFI == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.WIFI
                    kpi.connectionKpiPart.terminaisonCode = "WIFI"
                } else if (ConnectivityManager.TYPE_MOBILE_MMS == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_MMS"
                } else if (ConnectivityManager.TYPE_MOBILE_SUPL == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_SUPL"
                } else if (ConnectivityManager.TYPE_MOBILE_DUN == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_DUN"
                } else if (ConnectivityManager.TYPE_MOBILE_HIPRI == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_HIPRI"
                } else if (ConnectivityManager.TYPE_WIMAX == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.WIFI
                    kpi.connectionKpiPart.terminaisonCode = "WIMAX"
                } else if (ConnectivityManager.TYPE_BLUETOOTH == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.UNKNOWN
                    kpi.connectionKpiPart.terminaisonCode = "BLUETOOTH"
                } else if (ConnectivityManager.TYPE_ETHERNET == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.ETHERNET
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_ETHERNET"
                } else if (10 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_FOTA"
                } else if (11 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_IMS"
                } else if (12 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_CBS"
                } else if (13 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.WIFI
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_WIFI_P2P"
                } else if (14 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_IA"
                } else if (15 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.RADIO
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_MOBILE_EMERGENCY"
                } else if (16 == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.UNKNOWN
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_PROXY"
                } else if (ConnectivityManager.TYPE_VPN == apnTypeId) {
                    kpi.connectionKpiPart.type = EQConnectionType.UNKNOWN
                    kpi.connectionKpiPart.terminaisonCode = "TYPE_VPN"
                } else {
                    // Any id with no branch, for example 42, gives UNKNOWN and a code that carries
                    // the number in parentheses.
                    kpi.connectionKpiPart.type = EQConnectionType.UNKNOWN
                    kpi.connectionKpiPart.terminaisonCode = "UNKNONW($apnTypeId)"
                }
                // The remote name is always appended: TYPE_WIFI with remote name "IP CHANGED" ends
                // as "WIFI - IP CHANGED".
                kpi.connectionKpiPart.terminaisonCode =
                    kpi.connectionKpiPart.terminaisonCode + " - " + state.remoteName

                // States other than DISCONNECTED (6) and FAILED (7) leave endId as it was (the
                // state codes are ConnectionEvent's; the first commit's switch map over them is in
                // no file, so the two ending states give end ids 1 and 2 in the order they are coded).
                when (state.state) {
                    6 -> kpi.connectionKpiPart.endId = 1
                    7 -> kpi.connectionKpiPart.endId = 2
                    else -> {}
                }
                // Runs after the state switch, so a remote name equal to dataDetached in any
                // letter case sets end id 3 over the 1 or 2 chosen above.
                if ("dataDetached".equals(state.remoteName, ignoreCase = true)) {
                    kpi.connectionKpiPart.endId = 3
                }

                // End parts are added before logging, and the log text is built at this point, so
                // it shows the KPI without the volumes, durations, end timestamp, GPS and activity
                // data set below.
                KpiRecorder.addEndParts(kpi, state.session)
                LogUtils.logInfo("ACME-EQ-PDP-SLM", "KPI collected: $kpi")
                // Byte counts are start minus current and are kept only when the start is larger:
                // rxStart 5000 and rxBytes 2000 give 3000, while an equal or smaller start gives
                // null. Upload works the same way with txStart and txBytes.
                kpi.connectionKpiPart.volumeDownloaded = if (rxStart > rxBytes) rxStart - rxBytes else null
                kpi.connectionKpiPart.volumeUploaded = if (txStart > txBytes) txStart - txBytes else null
                // Activation time is connectedTime minus connectingTime, null unless both are
                // positive. Session time is stop minus connectingTime: 10000 and 4000 give 6000,
                // null unless both are positive.
                kpi.connectionKpiPart.pdpContextActivationTime = if (connectingTime > 0 && connectedTime > 0) (connectedTime - connectingTime) else null
                kpi.connectionKpiPart.sessionTime = if (stopTimeStamp > 0 && connectingTime > 0) (stopTimeStamp - connectingTime) else null
                // A non-positive stop time is replaced by the current clock. Otherwise the end
                // timestamp is stopTime.
                if (stopTimeStamp <= 0) {
                    kpi.connectionKpiPart.endTimestamp = System.currentTimeMillis()
                } else {
                    kpi.connectionKpiPart.endTimestamp = stopTimeStamp
                }

                // GPS data is applied only if the KPI already has a GPS part; the mapper is given
                // that part and the fix, which may be null, and the same part is assigned back.
                kpi.gpsInfos?.also {
                    GpsStatusMapper.applyLocation(it, locationFix)
                    kpi.gpsInfos = it
                }
                // Same pattern for activity: nothing happens when the KPI has no activity part.
                kpi.activity?.also {
                    ActivityPartMapper.fillActivityPart(it, activityInformation)
                    kpi.activity = it
                }

                // Sent last, so every field set above is included; the bundle carries isResult =
                // true and the send uses the parent manager's config manager.
                JsonUtil.send(BundledRequest(Bundle().apply { putSerializable("isResult", true) }, kpi), manager.configManager)
            }
        }
    }

    /**
     * Activity updates are ignored here; activity data arrives only through onRequestFinished.
     */
    override fun onActivityInformation(activityInformation: ActivityInformation) {}

}

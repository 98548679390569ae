package app.kpi2

import alerting.util.NoOpEvent
import alerting.util.RadioBearerChangedEvent
import alerting.util.RadioInfoEvent
import alerting.util.RadioLocationChangedEvent
import alerting.util.RadioNetstatChangedEvent
import alerting.util.RadioRssiChangedEvent
import alerting.util.RadioStateChangedEvent
import alerting.util.RadioUpdatedEvent
import app.activityrecognition.ActivityInformationCallback
import app.cell.RadioChangeCallback
import app.radio.SimInfo
import app.radio.SimListener
import app.sim.SimIdentifier
import app.wifi.provider.WifiInformationListener
import app.wifi.scan.WifiInformation
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface
import connectivity.IpAddressInformationCallback
import connectivity.ViewEvent
import event.model.EventType2
import network.ConnectionState
import radio.state.RadioInformation

/**
 * Turns the changes the provider set's monitors report (radio per SIM, Wi-Fi, IP address) into the
 * KPI events no provider publishes, sent through the host's event provider; each event gets its
 * snapshot there. SIM and activity changes only keep their monitors running for the KPI parts.
 */
class InformationEventDetector(val callback: KpiEventProvider) :
    SimListener, RadioChangeCallback, IpAddressInformationCallback, WifiInformationListener, ActivityInformationCallback {

    companion object {
        /** The events published here; listeners may register for them without a provider. */
        @JvmField
        val monitoredEvents: Set<EventType2> = setOf(
            EventType2.RADIO_RSSI_CHANGED,
            EventType2.RADIO_NETSTAT_CHANGED,
            EventType2.RADIO_BEARER_CHANGED,
            EventType2.RADIO_DATA_STATE_CHANGED,
            EventType2.RADIO_LOCATION_CHANGED,
            EventType2.RADIO_UPDATED,
            EventType2.WIFI_STATUS_CHANGED,
            EventType2.WIFI_RSSI_CHANGED,
            EventType2.IP_PUBLIC_CHANGED
        )
    }

    private fun dispatch(type: EventType2, event: EQKpiEventInterface) {
        callback.dispatchKpiEvent(type, event, System.currentTimeMillis(), null)
    }

    /** The radio states of one SIM before and after, compared as the radio KPI part reads them. */
    override fun onRadioChanged(list: List<RadioInformation>, list2: List<RadioInformation>) {
        val sim: SimInfo = (list2.firstOrNull() ?: list.firstOrNull())?.simInformation ?: return
        val simIdentifier = SimIdentifier(sim.slotNumber ?: -1, sim.subscriptionId ?: -1)
        val mapper = callback.snapshotFactory.radioKpiSink
        val before = EQRadioKpiPart()
        val after = EQRadioKpiPart()
        mapper.fillRadioKpi(before, list)
        mapper.fillRadioKpi(after, list2)
        if (after.rssi != before.rssi) {
            dispatch(EventType2.RADIO_RSSI_CHANGED, RadioRssiChangedEvent(after.rssi, simIdentifier))
        }
        if (after.networkStatus != before.networkStatus) {
            dispatch(EventType2.RADIO_NETSTAT_CHANGED, RadioNetstatChangedEvent(after.networkStatus, simIdentifier))
        }
        if (after.technology != before.technology) {
            dispatch(EventType2.RADIO_BEARER_CHANGED, RadioBearerChangedEvent(after.technology, simIdentifier))
        }
        if (after.dataStatus != before.dataStatus) {
            dispatch(EventType2.RADIO_DATA_STATE_CHANGED, RadioStateChangedEvent(after.dataStatus, simIdentifier))
        }
        if (after.cid != before.cid || after.lac != before.lac) {
            val event = RadioLocationChangedEvent()
            event.mCid = after.cid
            event.mLac = after.lac
            dispatch(EventType2.RADIO_LOCATION_CHANGED, event)
        }
        dispatch(EventType2.RADIO_UPDATED, RadioUpdatedEvent(simIdentifier))
    }

    /** The new reading travels in the event's snapshot (its Wi-Fi part). */
    override fun onWifiInformationChanged(previous: WifiInformation?, current: WifiInformation?) {
        val previousState = previous?.connectionState ?: ConnectionState.UNKNOWN
        val currentState = current?.connectionState ?: ConnectionState.UNKNOWN
        if (currentState != previousState) {
            val event = RadioInfoEvent()
            event.radioInfo = currentState
            dispatch(EventType2.WIFI_STATUS_CHANGED, event)
        }
        if (current?.wifiInfo?.rssi != previous?.wifiInfo?.rssi) {
            dispatch(EventType2.WIFI_RSSI_CHANGED, NoOpEvent())
        }
    }

    override fun onIpAddressInformationChanged(previousInformation: List<ViewEvent>, currentInformation: List<ViewEvent>) {
        if (previousInformation != currentInformation) {
            dispatch(EventType2.IP_PUBLIC_CHANGED, NoOpEvent())
        }
    }

    override fun onSimsChanged(cached: List<SimInfo>, updated: List<SimInfo>) {
    }

    override fun onActivityInformation(activityInformation: ActivityInformation) {
    }
}

/*
 * Copies a Wi-Fi KPI part to and from the WifiBegin protobuf message, one field at a time. The
 * forward direction reads the part's getters, several of them proto-prefixed, and wraps each value
 * with getValue. The reverse direction fills a new EQWiFiKpiPart through plain properties or
 * setters, so a field added or renamed on one side has to be matched on the other. Connection
 * state and band are the only values that are re-encoded instead of copied. The three MLO links 0,
 * 1 and 2 are handled as the same set of eight fields each, in both directions.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper.getValue
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter

import fr.v3d.model.proto.WifiBegin

import app.kpi2.NetworkMappings
import network.ConnectionState

class WifiBeginPojoAdapter : KpiPartProtoAdapter<EQWiFiKpiPart, WifiBegin> {

    /**
     * Returns null for a null part. The inner return leaves the function directly with the built
     * message, which gives the same result as letting let yield it.
     */
    override fun generateProtocolBufferFromKpi(wifiKpiPart: EQWiFiKpiPart?): WifiBegin? {
        return wifiKpiPart?.let {
            // The state is sent as NetworkMappings.toPriorityIndex of getProtoStatus(). The band
            // is sent as its enum ordinal, and ?.ordinal turns a null band into a null field. Each
            // remaining line passes one getter through getValue unchanged, and the MLO link lines
            // repeat the same eight fields for each of links 0, 1 and 2.
            return WifiBegin.Builder()
                .wifi_state(getValue(NetworkMappings.toPriorityIndex(it.getProtoStatus())))
                .wifi_type(getValue(it.protoType))
                .wifi_speed(getValue(it.protoSpeed))
                .wifi_bssid(getValue(it.protoBssid))
                .wifi_ssid(getValue(it.protoSsid))
                .wifi_rssi(getValue(it.protoRssi))
                .wifi_band(getValue(it.band?.ordinal))
                .wifi_frequency(getValue(it.protoFrequency))
                .wifi_24G_compatible(getValue(it.compatibility24G))
                .wifi_5G_compatible(getValue(it.proto5GCompatible))
                .wifi_6G_compatible(getValue(it.compatibility6G))
                .wifi_bandwidth(getValue(it.protoBandwidth))
                .wifi_distance(getValue(it.protoDistance))
                .wifi_channel(getValue(it.protoChannel))
                .wifi_central_channel(getValue(it.centerChannel))
                .wifi_hidden_ssid(getValue(it.hiddenSSID))
                .wifi_security_id(getValue(it.security))
                .wifi_gateway_address(getValue(it.gatewayAddress))
                .wifi_station_rx_phy_speed(getValue(it.rxPhySpeed))
                .wifi_station_tx_phy_speed(getValue(it.txPhySpeed))
                .wifi_station_max_rx_phy_speed(getValue(it.maximumRxPhySpeed))
                .wifi_station_max_tx_phy_speed(getValue(it.maximumTxPhySpeed))
                .wifi_station_rx_performance_rate(getValue(it.rxPerformanceRate))
                .wifi_station_tx_performance_rate(getValue(it.txPerformanceRate))
                .wifi_neighbour_count(getValue(it.neighborCount))
                .wifi_station_standard(getValue(it.wifiStandard))
                .wifi_mlo_link_0_id(getValue(it.mloLink0Id))
                .wifi_mlo_link_0_state(getValue(it.mloLink0State))
                .wifi_mlo_link_0_band(getValue(it.mloLink0Band))
                .wifi_mlo_link_0_channel(getValue(it.mloLink0Channel))
                .wifi_mlo_link_0_ap_mac_address(getValue(it.mloLink0ApMacAddress))
                .wifi_mlo_link_0_rssi(getValue(it.mloLink0Rssi))
                .wifi_mlo_link_0_rx_link_speed(getValue(it.mloLink0RxLinkSpeed))
                .wifi_mlo_link_0_tx_link_speed(getValue(it.mloLink0TxLinkSpeed))
                .wifi_mlo_link_1_id(getValue(it.mloLink1Id))
                .wifi_mlo_link_1_state(getValue(it.mloLink1State))
                .wifi_mlo_link_1_band(getValue(it.mloLink1Band))
                .wifi_mlo_link_1_channel(getValue(it.mloLink1Channel))
                .wifi_mlo_link_1_ap_mac_address(getValue(it.mloLink1ApMacAddress))
                .wifi_mlo_link_1_rssi(getValue(it.mloLink1Rssi))
                .wifi_mlo_link_1_rx_link_speed(getValue(it.mloLink1RxLinkSpeed))
                .wifi_mlo_link_1_tx_link_speed(getValue(it.mloLink1TxLinkSpeed))
                .wifi_mlo_link_2_id(getValue(it.mloLink2Id))
                .wifi_mlo_link_2_state(getValue(it.mloLink2State))
                .wifi_mlo_link_2_band(getValue(it.mloLink2Band))
                .wifi_mlo_link_2_channel(getValue(it.mloLink2Channel))
                .wifi_mlo_link_2_ap_mac_address(getValue(it.mloLink2ApMacAddress))
                .wifi_mlo_link_2_rssi(getValue(it.mloLink2Rssi))
                .wifi_mlo_link_2_rx_link_speed(getValue(it.mloLink2RxLinkSpeed))
                .wifi_mlo_link_2_tx_link_speed(getValue(it.mloLink2TxLinkSpeed))
                .build()
        }
    }

    /**
     * Never returns null. For a null message, the part it returns holds only whatever values a new
     * EQWiFiKpiPart starts with.
     */
    override fun generateKpiFromProtocolBuffer(wifiBegin: WifiBegin?): EQWiFiKpiPart {
        val wifiKpiPart = EQWiFiKpiPart()
        if (wifiBegin != null) {
            // The state wrapper may be absent, and the safe call then leaves the state null, so no
            // status is set.
            val state = wifiBegin.wifi_state?.value
            // Out-of-range state indexes map to no status
            wifiKpiPart.setWifiStatus(state?.let {
                // The decoded index is treated as a position in ConnectionState.entries, so
                // reordering that enum changes which state is decoded from stored messages. A
                // forward-encoded state only decodes to the same state when toPriorityIndex
                // returns that same position.
                ConnectionState.entries.getOrNull(it)
            })
            // Each following line unwraps one message field with getValue and assigns it as is.
            // Only state and band need anything more than that.
            wifiKpiPart.type = getValue(wifiBegin.wifi_type)
            wifiKpiPart.speed = getValue(wifiBegin.wifi_speed)
            wifiKpiPart.bssid = getValue(wifiBegin.wifi_bssid)
            wifiKpiPart.ssid = getValue(wifiBegin.wifi_ssid)
            wifiKpiPart.rssi = getValue(wifiBegin.wifi_rssi)
            wifiKpiPart.frequency = getValue(wifiBegin.wifi_frequency)
            // The band-compatibility flags and the bandwidth go through explicit setters rather
            // than property assignment.
            wifiKpiPart.set24GCompatible(getValue(wifiBegin.wifi_24G_compatible))
            wifiKpiPart.set5GCompatible(getValue(wifiBegin.wifi_5G_compatible))
            wifiKpiPart.set6GCompatible(getValue(wifiBegin.wifi_6G_compatible))
            wifiKpiPart.setBandWidth(getValue(wifiBegin.wifi_bandwidth))
            wifiKpiPart.distance = getValue(wifiBegin.wifi_distance)
            wifiKpiPart.channel = getValue(wifiBegin.wifi_channel)
            wifiKpiPart.centerChannel = getValue(wifiBegin.wifi_central_channel)
            // The integer read here is the band ordinal written on the forward side, and setBand
            // is responsible for turning it back into a band.
            wifiKpiPart.setBand(getValue(wifiBegin.wifi_band))
            wifiKpiPart.hiddenSSID = getValue(wifiBegin.wifi_hidden_ssid)
            wifiKpiPart.security = getValue(wifiBegin.wifi_security_id)
            wifiKpiPart.gatewayAddress = getValue(wifiBegin.wifi_gateway_address)
            wifiKpiPart.rxPhySpeed = getValue(wifiBegin.wifi_station_rx_phy_speed)
            wifiKpiPart.txPhySpeed = getValue(wifiBegin.wifi_station_tx_phy_speed)
            wifiKpiPart.maximumRxPhySpeed = getValue(wifiBegin.wifi_station_max_rx_phy_speed)
            wifiKpiPart.maximumTxPhySpeed = getValue(wifiBegin.wifi_station_max_tx_phy_speed)
            wifiKpiPart.rxPerformanceRate = getValue(wifiBegin.wifi_station_rx_performance_rate)
            wifiKpiPart.txPerformanceRate = getValue(wifiBegin.wifi_station_tx_performance_rate)
            // The neighbour count here is the Wi-Fi part's own value and is separate from any
            // neighbor radio count in the cellular neighbor adapter.
            wifiKpiPart.neighborCount = getValue(wifiBegin.wifi_neighbour_count)
            wifiKpiPart.wifiStandard = getValue(wifiBegin.wifi_station_standard)
            // The MLO link fields follow the same order as on the forward side: id, state, band,
            // channel, AP MAC address, RSSI, then RX and TX link speed, repeated for links 0, 1
            // and 2.
            wifiKpiPart.mloLink0Id = getValue(wifiBegin.wifi_mlo_link_0_id)
            wifiKpiPart.mloLink0State = getValue(wifiBegin.wifi_mlo_link_0_state)
            wifiKpiPart.mloLink0Band = getValue(wifiBegin.wifi_mlo_link_0_band)
            wifiKpiPart.mloLink0Channel = getValue(wifiBegin.wifi_mlo_link_0_channel)
            wifiKpiPart.mloLink0ApMacAddress = getValue(wifiBegin.wifi_mlo_link_0_ap_mac_address)
            wifiKpiPart.mloLink0Rssi = getValue(wifiBegin.wifi_mlo_link_0_rssi)
            wifiKpiPart.mloLink0RxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_0_rx_link_speed)
            wifiKpiPart.mloLink0TxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_0_tx_link_speed)
            wifiKpiPart.mloLink1Id = getValue(wifiBegin.wifi_mlo_link_1_id)
            wifiKpiPart.mloLink1State = getValue(wifiBegin.wifi_mlo_link_1_state)
            wifiKpiPart.mloLink1Band = getValue(wifiBegin.wifi_mlo_link_1_band)
            wifiKpiPart.mloLink1Channel = getValue(wifiBegin.wifi_mlo_link_1_channel)
            wifiKpiPart.mloLink1ApMacAddress = getValue(wifiBegin.wifi_mlo_link_1_ap_mac_address)
            wifiKpiPart.mloLink1Rssi = getValue(wifiBegin.wifi_mlo_link_1_rssi)
            wifiKpiPart.mloLink1RxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_1_rx_link_speed)
            wifiKpiPart.mloLink1TxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_1_tx_link_speed)
            wifiKpiPart.mloLink2Id = getValue(wifiBegin.wifi_mlo_link_2_id)
            wifiKpiPart.mloLink2State = getValue(wifiBegin.wifi_mlo_link_2_state)
            wifiKpiPart.mloLink2Band = getValue(wifiBegin.wifi_mlo_link_2_band)
            wifiKpiPart.mloLink2Channel = getValue(wifiBegin.wifi_mlo_link_2_channel)
            wifiKpiPart.mloLink2ApMacAddress = getValue(wifiBegin.wifi_mlo_link_2_ap_mac_address)
            wifiKpiPart.mloLink2Rssi = getValue(wifiBegin.wifi_mlo_link_2_rssi)
            wifiKpiPart.mloLink2RxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_2_rx_link_speed)
            wifiKpiPart.mloLink2TxLinkSpeed = getValue(wifiBegin.wifi_mlo_link_2_tx_link_speed)
        }
        // The same instance is returned on both paths, so callers can always rely on a non-null
        // part.
        return wifiKpiPart
    }
}

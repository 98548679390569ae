/*
 * Copies Wi-Fi access point measurements taken at the start of a KPI between a WifiAccessPoint
 * protocol buffer message and a WifiAccessPointsKpiPart. Reading fills a new part field by field:
 * the 5 GHz channel figures, the concurrent access points and their signal, the interferer and
 * repeater counts and margins, and the 6 GHz channel figures. Writing reads the same kinds of
 * values through the part's getters into a builder. Every value in both directions passes through
 * ProtocolBufferWrapper.getValue. The adapter keeps no state, and WifiAccessPointsEndPojoAdapter
 * applies the same mapping to the message's _end fields.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiAccessPoint;

public class WifiAccessPointsBeginPojoAdapter implements KpiPartProtoAdapter<WifiAccessPointsKpiPart, WifiAccessPoint> {
    @Override
    public WifiAccessPointsKpiPart generateKpiFromProtocolBuffer(WifiAccessPoint ap) {
        // The part is created before the null check, so a null message gives a part with nothing
        // set rather than null.
        WifiAccessPointsKpiPart part = new WifiAccessPointsKpiPart();
        if (ap != null) {
            // The message's multi-frequency flag becomes the part's dual-band flag, followed by
            // the 5 GHz free channel count, best channel and, further down, that channel's margin.
            part.setDualBand(ProtocolBufferWrapper.getValue(ap.wifi_ap_multi_frequency));
            part.setNumberOfFree5GHzChannels(ProtocolBufferWrapper.getValue(ap.wifi_5g_free_channel));
            part.setWifi5GHzBestChannel(ProtocolBufferWrapper.getValue(ap.wifi_5g_best_channel));

            // Concurrent access point count and the signal level of the best concurrent access
            // point, taken from wifi_concurrent_ap and wifi_concurrent_rssi.
            part.setWifiConcurrentAccessPoints(ProtocolBufferWrapper.getValue(ap.wifi_concurrent_ap));
            part.setWifiBestConcurrentAccessPointSignalLevel(ProtocolBufferWrapper.getValue(ap.wifi_concurrent_rssi));

            part.setWifi5GHzBestChannelMargin(ProtocolBufferWrapper.getValue(ap.wifi_5g_best_signal_margin));

            // Interferer margin, access points per band, interfering access points by SINR and by
            // RSSI, and repeater counts and the best repeater margin, each copied from the field
            // with the matching wifi_ap_ name.
            part.setWorstInterfererMargin(ProtocolBufferWrapper.getValue(ap.wifi_ap_worst_interferer_margin));
            part.setAPs24GHz(ProtocolBufferWrapper.getValue(ap.wifi_ap_24g_aps));
            part.setAPs5GHz(ProtocolBufferWrapper.getValue(ap.wifi_ap_5g_aps));
            part.setSINRInterferingAPs(ProtocolBufferWrapper.getValue(ap.wifi_ap_sinr_interfering_aps));
            part.setRSSIInterferingAPs(ProtocolBufferWrapper.getValue(ap.wifi_ap_rssi_interfering_aps));
            part.setRepeaters(ProtocolBufferWrapper.getValue(ap.wifi_ap_repeaters));
            part.set24GHzRepeaters(ProtocolBufferWrapper.getValue(ap.wifi_ap_24g_repeaters));
            part.set5GHzRepeaters(ProtocolBufferWrapper.getValue(ap.wifi_ap_5g_repeaters));
            part.setBestRepeaterMargin(ProtocolBufferWrapper.getValue(ap.wifi_ap_best_repeater_margin));

            // 6 GHz figures are copied the same way as the 5 GHz ones: free channel count, best
            // channel and best channel margin.
            part.setNumberOfFree6GHzChannels(ProtocolBufferWrapper.getValue(ap.wifi_6g_free_channel));
            part.setWifi6GHzBestChannel(ProtocolBufferWrapper.getValue(ap.wifi_6g_best_channel));
            part.setWifi6GHzBestChannelMargin(ProtocolBufferWrapper.getValue(ap.wifi_6g_best_signal_margin));
        }
        return part;
    }

    @Override
    public WifiAccessPoint generateProtocolBufferFromKpi(WifiAccessPointsKpiPart kpiToTransform) {
        // A null part gives a null message, unlike the reading direction, which always returns a
        // part.
        if(kpiToTransform!=null){
            WifiAccessPoint.Builder builder = new WifiAccessPoint.Builder();
            // Getter names here do not always match the setters used when reading. For example,
            // the concurrent access point count is set with setWifiConcurrentAccessPoints but read
            // with getNumberOfConcurrentAccessPoints, and the 5 GHz free channels with
            // setNumberOfFree5GHzChannels and getNumberOfFree5GChannels. So a change to one field
            // must be checked on both sides.
            builder.wifi_5g_best_channel(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi5GHzBestChannel()))
                    .wifi_5g_best_signal_margin(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi5GHzBestChannelMargin()))
                    .wifi_concurrent_ap(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfConcurrentAccessPoints()))
                    .wifi_5g_free_channel(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfFree5GChannels()))
                    .wifi_concurrent_rssi(ProtocolBufferWrapper.getValue(kpiToTransform.getBestConcurrentAccessPointSignalLevel()))
                    .wifi_ap_multi_frequency(ProtocolBufferWrapper.getValue(kpiToTransform.isDualBand()))
                    .wifi_ap_worst_interferer_margin(ProtocolBufferWrapper.getValue(kpiToTransform.getWorstInterfererMargin()))
                    .wifi_ap_24g_aps(ProtocolBufferWrapper.getValue(kpiToTransform.getAPs24GHz()))
                    .wifi_ap_5g_aps(ProtocolBufferWrapper.getValue(kpiToTransform.getAPs5GHz()))
                    .wifi_ap_sinr_interfering_aps(ProtocolBufferWrapper.getValue(kpiToTransform.getSINRInterferingAPs()))
                    .wifi_ap_rssi_interfering_aps(ProtocolBufferWrapper.getValue(kpiToTransform.getRSSIInterferingAPs()))
                    .wifi_ap_repeaters(ProtocolBufferWrapper.getValue(kpiToTransform.getRepeaters()))
                    .wifi_ap_24g_repeaters(ProtocolBufferWrapper.getValue(kpiToTransform.get24GHzRepeaters()))
                    .wifi_ap_5g_repeaters(ProtocolBufferWrapper.getValue(kpiToTransform.get5GHzRepeaters()))
                    .wifi_ap_best_repeater_margin(ProtocolBufferWrapper.getValue(kpiToTransform.getBestRepeaterMargin()))
                    .wifi_6g_free_channel(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfFree6GHzChannels()))
                    .wifi_6g_best_channel(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi6GHzBestChannel()))
                    .wifi_6g_best_signal_margin(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi6GHzBestChannelMargin()));
            // Every builder field set above is a value unwrapped by
            // ProtocolBufferWrapper.getValue.
            return builder.build();
        }
        return null;
    }
}

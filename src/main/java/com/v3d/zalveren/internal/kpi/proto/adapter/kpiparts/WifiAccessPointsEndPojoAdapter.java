/*
 * Copies Wi-Fi access point measurements taken at the end of a KPI between a WifiAccessPointEnd
 * protocol buffer message and a WifiAccessPointsKpiPart. It uses the same part setters and getters
 * as the begin adapter, but every message field carries the _end suffix, so a single part type
 * holds either the start or the end snapshot, depending on which adapter filled it. Reading builds
 * a new part from the message; writing builds a message from a part. Each value passes through
 * ProtocolBufferWrapper.getValue, and neither direction keeps state.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiAccessPointEnd;

public class WifiAccessPointsEndPojoAdapter implements KpiPartProtoAdapter<WifiAccessPointsKpiPart, WifiAccessPointEnd> {
    @Override
    public WifiAccessPointsKpiPart generateKpiFromProtocolBuffer(WifiAccessPointEnd ape) {
        // Built before the null check, so a null message produces an empty part instead of null.
        WifiAccessPointsKpiPart part = new WifiAccessPointsKpiPart();
        if (ape != null) {
            // Dual-band flag from the end multi-frequency field, then the 5 GHz free channel count
            // and best channel; the 5 GHz margin follows a few steps later.
            part.setDualBand(ProtocolBufferWrapper.getValue(ape.wifi_ap_multi_frequency_end));
            part.setNumberOfFree5GHzChannels(ProtocolBufferWrapper.getValue(ape.wifi_5g_free_channel_end));
            part.setWifi5GHzBestChannel(ProtocolBufferWrapper.getValue(ape.wifi_5g_best_channel_end));

            // End-of-KPI concurrent access point count and the signal level of the best concurrent
            // access point.
            part.setWifiConcurrentAccessPoints(ProtocolBufferWrapper.getValue(ape.wifi_concurrent_ap_end));
            part.setWifiBestConcurrentAccessPointSignalLevel(ProtocolBufferWrapper.getValue(ape.wifi_concurrent_rssi_end));

            part.setWifi5GHzBestChannelMargin(ProtocolBufferWrapper.getValue(ape.wifi_5g_best_signal_margin_end));

            // Interferer margin, per-band access point counts, SINR and RSSI interfering access
            // points, repeaters per band and the best repeater margin, each from its _end field.
            part.setWorstInterfererMargin(ProtocolBufferWrapper.getValue(ape.wifi_ap_worst_interferer_margin_end));
            part.setAPs24GHz(ProtocolBufferWrapper.getValue(ape.wifi_ap_24g_aps_end));
            part.setAPs5GHz(ProtocolBufferWrapper.getValue(ape.wifi_ap_5g_aps_end));
            part.setSINRInterferingAPs(ProtocolBufferWrapper.getValue(ape.wifi_ap_sinr_interfering_aps_end));
            part.setRSSIInterferingAPs(ProtocolBufferWrapper.getValue(ape.wifi_ap_rssi_interfering_aps_end));
            part.setRepeaters(ProtocolBufferWrapper.getValue(ape.wifi_ap_repeaters_end));
            part.set24GHzRepeaters(ProtocolBufferWrapper.getValue(ape.wifi_ap_24g_repeaters_end));
            part.set5GHzRepeaters(ProtocolBufferWrapper.getValue(ape.wifi_ap_5g_repeaters_end));
            part.setBestRepeaterMargin(ProtocolBufferWrapper.getValue(ape.wifi_ap_best_repeater_margin_end));

            // 6 GHz free channel count, best channel and best channel margin, copied the same way
            // as the 5 GHz values.
            part.setNumberOfFree6GHzChannels(ProtocolBufferWrapper.getValue(ape.wifi_6g_free_channel_end));
            part.setWifi6GHzBestChannel(ProtocolBufferWrapper.getValue(ape.wifi_6g_best_channel_end));
            part.setWifi6GHzBestChannelMargin(ProtocolBufferWrapper.getValue(ape.wifi_6g_best_signal_margin_end));
        }
        return part;
    }

    @Override
    public WifiAccessPointEnd generateProtocolBufferFromKpi(WifiAccessPointsKpiPart kpiToTransform) {
        // A null part yields a null message, while reading never returns null.
        if(kpiToTransform!=null){
            WifiAccessPointEnd.Builder builder = new WifiAccessPointEnd.Builder();
            // As in the begin adapter, some getters differ in name from the setters used when
            // reading (getNumberOfConcurrentAccessPoints against setWifiConcurrentAccessPoints,
            // getNumberOfFree5GChannels against setNumberOfFree5GHzChannels). Any change to a
            // field must update both directions and keep the _end field names in step with the
            // begin adapter's.
            builder.wifi_5g_best_channel_end(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi5GHzBestChannel()))
                    .wifi_5g_best_signal_margin_end(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi5GHzBestChannelMargin()))
                    .wifi_concurrent_ap_end(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfConcurrentAccessPoints()))
                    .wifi_5g_free_channel_end(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfFree5GChannels()))
                    .wifi_concurrent_rssi_end(ProtocolBufferWrapper.getValue(kpiToTransform.getBestConcurrentAccessPointSignalLevel()))
                    .wifi_ap_multi_frequency_end(ProtocolBufferWrapper.getValue(kpiToTransform.isDualBand()))
                    .wifi_ap_worst_interferer_margin_end(ProtocolBufferWrapper.getValue(kpiToTransform.getWorstInterfererMargin()))
                    .wifi_ap_24g_aps_end(ProtocolBufferWrapper.getValue(kpiToTransform.getAPs24GHz()))
                    .wifi_ap_5g_aps_end(ProtocolBufferWrapper.getValue(kpiToTransform.getAPs5GHz()))
                    .wifi_ap_sinr_interfering_aps_end(ProtocolBufferWrapper.getValue(kpiToTransform.getSINRInterferingAPs()))
                    .wifi_ap_rssi_interfering_aps_end(ProtocolBufferWrapper.getValue(kpiToTransform.getRSSIInterferingAPs()))
                    .wifi_ap_repeaters_end(ProtocolBufferWrapper.getValue(kpiToTransform.getRepeaters()))
                    .wifi_ap_24g_repeaters_end(ProtocolBufferWrapper.getValue(kpiToTransform.get24GHzRepeaters()))
                    .wifi_ap_5g_repeaters_end(ProtocolBufferWrapper.getValue(kpiToTransform.get5GHzRepeaters()))
                    .wifi_ap_best_repeater_margin_end(ProtocolBufferWrapper.getValue(kpiToTransform.getBestRepeaterMargin()))
                    .wifi_6g_free_channel_end(ProtocolBufferWrapper.getValue(kpiToTransform.getNumberOfFree6GHzChannels()))
                    .wifi_6g_best_channel_end(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi6GHzBestChannel()))
                    .wifi_6g_best_signal_margin_end(ProtocolBufferWrapper.getValue(kpiToTransform.getWifi6GHzBestChannelMargin()));
            // The message holds only the values unwrapped above, each written to its _end field.
            return builder.build();
        }
        return null;
    }
}

package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Network;

/**
 * Converts the network KPI part (time spent per generation) to and from its Network message. The
 * times are sent as the part last computed them (computeTimeValues).
 */
public class NetworkPojoAdapter implements KpiPartProtoAdapter<EQNetworkKpiPart, Network> {

    @Override
    public EQNetworkKpiPart generateKpiFromProtocolBuffer(Network message) {
        // A null message still yields a fresh part.
        EQNetworkKpiPart part = new EQNetworkKpiPart();
        if (message != null) {
            part.set2gTime(ProtocolBufferWrapper.getValue(message.time_2g));
            part.set3gTime(ProtocolBufferWrapper.getValue(message.time_3g));
            part.set4gTime(ProtocolBufferWrapper.getValue(message.time_4g));
            part.set5gTime(ProtocolBufferWrapper.getValue(message.time_5g));
            part.setWifiTime(ProtocolBufferWrapper.getValue(message.time_wifi));
            part.setUnknownTime(ProtocolBufferWrapper.getValue(message.time_unknown));
        }
        return part;
    }

    @Override
    public Network generateProtocolBufferFromKpi(EQNetworkKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Network.Builder builder = new Network.Builder();
        builder.time_2g(ProtocolBufferWrapper.getValue(part.get2gTime()));
        builder.time_3g(ProtocolBufferWrapper.getValue(part.get3gTime()));
        builder.time_4g(ProtocolBufferWrapper.getValue(part.get4gTime()));
        builder.time_5g(ProtocolBufferWrapper.getValue(part.get5gTime()));
        builder.time_wifi(ProtocolBufferWrapper.getValue(part.getWifiTime()));
        builder.time_unknown(ProtocolBufferWrapper.getValue(part.getUnknownTime()));
        return builder.build();
    }
}

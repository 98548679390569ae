package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Netstat;

/**
 * Converts the netstat KPI part (one network session) to and from its Netstat message; the radio
 * state under coverage goes through the light radio begin form (RadioBeginLightPartPojoAdapter).
 */
public class NetstatPartPojoAdapter implements KpiPartProtoAdapter<EQNetstatKpiPart, Netstat> {

    @Override
    public EQNetstatKpiPart generateKpiFromProtocolBuffer(Netstat message) {
        // A null message still yields a fresh part.
        EQNetstatKpiPart part = new EQNetstatKpiPart();
        if (message != null) {
            part.setSessionTime(ProtocolBufferWrapper.getValue(message.session_time));
            part.setEndTimestamp(ProtocolBufferWrapper.getValue(message.end_timestamp));
            if (message.radio_coverage != null) {
                part.setRadioCoverage(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(message.radio_coverage));
            }
        }
        return part;
    }

    @Override
    public Netstat generateProtocolBufferFromKpi(EQNetstatKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Netstat.Builder builder = new Netstat.Builder();
        builder.session_time(ProtocolBufferWrapper.getValue(part.getSessionTime()));
        builder.end_timestamp(ProtocolBufferWrapper.getValue(part.getEndTimestamp()));
        if (part.getRadioCoverage() != null) {
            builder.radio_coverage(new RadioBeginLightPartPojoAdapter().generateProtocolBufferFromKpi(part.getRadioCoverage()));
        }
        return builder.build();
    }
}

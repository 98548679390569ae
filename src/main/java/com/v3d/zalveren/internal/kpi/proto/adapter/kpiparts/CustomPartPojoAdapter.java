package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Custom;

/**
 * Converts the custom KPI part (three strings, integers and doubles) to and from its Custom message.
 */
public class CustomPartPojoAdapter implements KpiPartProtoAdapter<EQCustomKpiPart, Custom> {

    @Override
    public EQCustomKpiPart generateKpiFromProtocolBuffer(Custom message) {
        // A null message still yields a fresh part.
        EQCustomKpiPart part = new EQCustomKpiPart();
        if (message != null) {
            part.setCustomString1(ProtocolBufferWrapper.getValue(message.custom_string1));
            part.setCustomString2(ProtocolBufferWrapper.getValue(message.custom_string2));
            part.setCustomString3(ProtocolBufferWrapper.getValue(message.custom_string3));
            part.setCustomInteger1(ProtocolBufferWrapper.getValue(message.custom_integer1));
            part.setCustomInteger2(ProtocolBufferWrapper.getValue(message.custom_integer2));
            part.setCustomInteger3(ProtocolBufferWrapper.getValue(message.custom_integer3));
            part.setCustomDouble1(ProtocolBufferWrapper.getValue(message.custom_double1));
            part.setCustomDouble2(ProtocolBufferWrapper.getValue(message.custom_double2));
            part.setCustomDouble3(ProtocolBufferWrapper.getValue(message.custom_double3));
        }
        return part;
    }

    @Override
    public Custom generateProtocolBufferFromKpi(EQCustomKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Custom.Builder builder = new Custom.Builder();
        builder.custom_string1(ProtocolBufferWrapper.getValue(part.getCustomString1()));
        builder.custom_string2(ProtocolBufferWrapper.getValue(part.getCustomString2()));
        builder.custom_string3(ProtocolBufferWrapper.getValue(part.getCustomString3()));
        builder.custom_integer1(ProtocolBufferWrapper.getValue(part.getCustomInteger1()));
        builder.custom_integer2(ProtocolBufferWrapper.getValue(part.getCustomInteger2()));
        builder.custom_integer3(ProtocolBufferWrapper.getValue(part.getCustomInteger3()));
        builder.custom_double1(ProtocolBufferWrapper.getValue(part.getCustomDouble1()));
        builder.custom_double2(ProtocolBufferWrapper.getValue(part.getCustomDouble2()));
        builder.custom_double3(ProtocolBufferWrapper.getValue(part.getCustomDouble3()));
        return builder.build();
    }
}

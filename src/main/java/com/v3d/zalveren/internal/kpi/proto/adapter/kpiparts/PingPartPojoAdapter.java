package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Ping;

/**
 * Converts the ping KPI part to and from its Ping message.
 */
public class PingPartPojoAdapter implements KpiPartProtoAdapter<EQPingKpiPart, Ping> {

    @Override
    public EQPingKpiPart generateKpiFromProtocolBuffer(Ping message) {
        // A null message still yields a fresh part.
        EQPingKpiPart part = new EQPingKpiPart();
        if (message != null) {
            part.setUrl(ProtocolBufferWrapper.getValue(message.url));
            part.setIpAdress(ProtocolBufferWrapper.getValue(message.ip_adress));
            part.setPort(ProtocolBufferWrapper.getValue(message.port));
            part.setTimeout(ProtocolBufferWrapper.getValue(message.timeout));
            part.setPingTime(ProtocolBufferWrapper.getValue(message.ping_time));
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_code));
        }
        return part;
    }

    @Override
    public Ping generateProtocolBufferFromKpi(EQPingKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Ping.Builder builder = new Ping.Builder();
        builder.url(ProtocolBufferWrapper.getValue(part.getUrl()));
        builder.ip_adress(ProtocolBufferWrapper.getValue(part.getIpAdress()));
        builder.port(ProtocolBufferWrapper.getValue(part.getPort()));
        builder.timeout(ProtocolBufferWrapper.getValue(part.getTimeout()));
        builder.ping_time(ProtocolBufferWrapper.getValue(part.getPingTime()));
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.terminaison_code(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        return builder.build();
    }
}

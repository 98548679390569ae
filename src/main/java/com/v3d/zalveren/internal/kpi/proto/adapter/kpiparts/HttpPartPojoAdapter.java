package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Http;

/**
 * Converts the HTTP transfer KPI part to and from its Http message.
 */
public class HttpPartPojoAdapter implements KpiPartProtoAdapter<EQHttpKpiPart, Http> {

    @Override
    public EQHttpKpiPart generateKpiFromProtocolBuffer(Http message) {
        // A null message still yields a fresh part.
        EQHttpKpiPart part = new EQHttpKpiPart();
        if (message != null) {
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_code));
            part.setAbstractSize(ProtocolBufferWrapper.getValue(message.abstract_size));
            part.setIpSetupTime(ProtocolBufferWrapper.getValue(message.ip_setup_time));
            part.setTransferTime(ProtocolBufferWrapper.getValue(message.transfer_time));
            part.setReleaseTime(ProtocolBufferWrapper.getValue(message.release_time));
        }
        return part;
    }

    @Override
    public Http generateProtocolBufferFromKpi(EQHttpKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Http.Builder builder = new Http.Builder();
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.terminaison_code(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        builder.abstract_size(ProtocolBufferWrapper.getValue(part.getAbstractSize()));
        builder.ip_setup_time(ProtocolBufferWrapper.getValue(part.getIpSetupTime()));
        builder.transfer_time(ProtocolBufferWrapper.getValue(part.getTransferTime()));
        builder.release_time(ProtocolBufferWrapper.getValue(part.getReleaseTime()));
        return builder.build();
    }
}

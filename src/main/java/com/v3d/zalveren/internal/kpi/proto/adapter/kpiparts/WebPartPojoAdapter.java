package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Web;

/**
 * Converts the web page load KPI part to and from its Web message.
 */
public class WebPartPojoAdapter implements KpiPartProtoAdapter<EQWebKpiPart, Web> {

    @Override
    public EQWebKpiPart generateKpiFromProtocolBuffer(Web message) {
        // A null message still yields a fresh part.
        EQWebKpiPart part = new EQWebKpiPart();
        if (message != null) {
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setTerminationCode(ProtocolBufferWrapper.getValue(message.termination_code));
            part.setHttpUrl(ProtocolBufferWrapper.getValue(message.http_url));
            part.setSessionTime(ProtocolBufferWrapper.getValue(message.session_time));
            if (message.end_timestamp != null && message.end_timestamp.value != null) {
                part.setEndTimestamp(message.end_timestamp.value);
            }
        }
        return part;
    }

    @Override
    public Web generateProtocolBufferFromKpi(EQWebKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Web.Builder builder = new Web.Builder();
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.termination_code(ProtocolBufferWrapper.getValue(part.getTerminationCode()));
        builder.http_url(ProtocolBufferWrapper.getValue(part.getHttpUrl()));
        builder.session_time(ProtocolBufferWrapper.getValue(part.getSessionTime()));
        builder.end_timestamp(ProtocolBufferWrapper.getValue(part.getEndTimestamp()));
        return builder.build();
    }
}

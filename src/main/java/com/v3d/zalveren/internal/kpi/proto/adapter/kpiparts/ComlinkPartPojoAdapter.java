package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Comlink;

/**
 * Converts the comlink (pushed message) KPI part to and from its Comlink message.
 */
public class ComlinkPartPojoAdapter implements KpiPartProtoAdapter<EQComlinkKpiPart, Comlink> {

    @Override
    public EQComlinkKpiPart generateKpiFromProtocolBuffer(Comlink message) {
        // A null message still yields a fresh part.
        EQComlinkKpiPart part = new EQComlinkKpiPart();
        if (message != null) {
            if (message.message_id != null && message.message_id.value != null) {
                part.setMessageID(message.message_id.value);
            }
            part.setTitle(ProtocolBufferWrapper.getValue(message.title));
            part.setContent(ProtocolBufferWrapper.getValue(message.content));
            if (message.read_status != null && message.read_status.value != null) {
                part.setReadStatus(message.read_status.value);
            }
            if (message.reception_kpi_status != null && message.reception_kpi_status.value != null) {
                part.setReceptionKPIStatus(message.reception_kpi_status.value);
            }
            if (message.read_kpi_status != null && message.read_kpi_status.value != null) {
                part.setReadKPIStatus(message.read_kpi_status.value);
            }
            part.setReceiptType(ProtocolBufferWrapper.getValue(message.receipt_type));
        }
        return part;
    }

    @Override
    public Comlink generateProtocolBufferFromKpi(EQComlinkKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Comlink.Builder builder = new Comlink.Builder();
        builder.message_id(ProtocolBufferWrapper.getValue(part.getMessageID()));
        builder.title(ProtocolBufferWrapper.getValue(part.getTitle()));
        builder.content(ProtocolBufferWrapper.getValue(part.getContent()));
        builder.read_status(ProtocolBufferWrapper.getValue(part.getReadStatus()));
        builder.reception_kpi_status(ProtocolBufferWrapper.getValue(part.getReceptionKPIStatus()));
        builder.read_kpi_status(ProtocolBufferWrapper.getValue(part.getReadKPIStatus()));
        builder.receipt_type(ProtocolBufferWrapper.getValue(part.getReceiptType()));
        return builder.build();
    }
}

package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Ftp;

/**
 * Converts the FTP transfer KPI part to and from its Ftp message.
 */
public class FtpPartPojoAdapter implements KpiPartProtoAdapter<EQFtpKpiPart, Ftp> {

    @Override
    public EQFtpKpiPart generateKpiFromProtocolBuffer(Ftp message) {
        // A null message still yields a fresh part.
        EQFtpKpiPart part = new EQFtpKpiPart();
        if (message != null) {
            part.setServer(ProtocolBufferWrapper.getValue(message.server));
            if (message.size != null && message.size.value != null) {
                part.setSize(message.size.value);
            }
            if (message.direction != null && message.direction.value != null) {
                part.setDirection(message.direction.value);
            }
            if (message.end_id != null && message.end_id.value != null) {
                part.setEndId(message.end_id.value);
            }
            part.setVolumeMin(ProtocolBufferWrapper.getValue(message.volume_min));
            part.setVolumeMax(ProtocolBufferWrapper.getValue(message.volume_max));
            part.setTransferTimeMin(ProtocolBufferWrapper.getValue(message.transfer_time_min));
            part.setTransferTimeMax(ProtocolBufferWrapper.getValue(message.transfer_time_max));
        }
        return part;
    }

    @Override
    public Ftp generateProtocolBufferFromKpi(EQFtpKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Ftp.Builder builder = new Ftp.Builder();
        builder.server(ProtocolBufferWrapper.getValue(part.getServer()));
        builder.size(ProtocolBufferWrapper.getValue(part.getSize()));
        builder.direction(ProtocolBufferWrapper.getValue(part.getDirection()));
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.volume_min(ProtocolBufferWrapper.getValue(part.getVolumeMin()));
        builder.volume_max(ProtocolBufferWrapper.getValue(part.getVolumeMax()));
        builder.transfer_time_min(ProtocolBufferWrapper.getValue(part.getTransferTimeMin()));
        builder.transfer_time_max(ProtocolBufferWrapper.getValue(part.getTransferTimeMax()));
        return builder.build();
    }
}

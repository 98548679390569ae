package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQConnectionKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Connection;
import com.v3d.zalveren.internal.kpi.enums.EQConnectionType;
import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;

/**
 * Converts the connection KPI part (one data connection) to and from its Connection message, with
 * the private IP address of its IP address part. The network type and IP protocol travel as ordinals.
 */
public class ConnectionPartPojoAdapter implements KpiPartProtoAdapter<EQConnectionKpiPart, Connection> {

    @Override
    public EQConnectionKpiPart generateKpiFromProtocolBuffer(Connection message) {
        // A null message still yields a fresh part.
        EQConnectionKpiPart part = new EQConnectionKpiPart();
        if (message != null) {
            part.setApn(ProtocolBufferWrapper.getValue(message.apn));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_code));
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setVolumeDownloaded(ProtocolBufferWrapper.getValue(message.volume_downloaded));
            part.setVolumeUploaded(ProtocolBufferWrapper.getValue(message.volume_uploaded));
            part.setPdpContextActivationTime(ProtocolBufferWrapper.getValue(message.pdp_context_activation_time));
            part.setSessionTime(ProtocolBufferWrapper.getValue(message.session_time));
            part.setEndTimestamp(ProtocolBufferWrapper.getValue(message.end_timestamp));
            final Integer type = ProtocolBufferWrapper.getValue(message.connection_type);
            if (type != null && type >= 0 && type < EQConnectionType.values().length) {
                part.setType(EQConnectionType.values()[type]);
            }
            part.getIpAddressKpiPart().setPrivateIpAddress(ProtocolBufferWrapper.getValue(message.private_ip_address));
            final Integer protocol = ProtocolBufferWrapper.getValue(message.private_ip_protocol);
            if (protocol != null && protocol >= 0 && protocol < EQIpProtocol.values().length) {
                part.getIpAddressKpiPart().setProtocolPrivateIpAddress(EQIpProtocol.values()[protocol]);
            }
        }
        return part;
    }

    @Override
    public Connection generateProtocolBufferFromKpi(EQConnectionKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Connection.Builder builder = new Connection.Builder();
        builder.apn(ProtocolBufferWrapper.getValue(part.getApn()));
        builder.terminaison_code(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.volume_downloaded(ProtocolBufferWrapper.getValue(part.getVolumeDownloaded()));
        builder.volume_uploaded(ProtocolBufferWrapper.getValue(part.getVolumeUploaded()));
        builder.pdp_context_activation_time(ProtocolBufferWrapper.getValue(part.getPdpContextActivationTime()));
        builder.session_time(ProtocolBufferWrapper.getValue(part.getSessionTime()));
        builder.end_timestamp(ProtocolBufferWrapper.getValue(part.getEndTimestamp()));
        if (part.getType() != null) {
            builder.connection_type(ProtocolBufferWrapper.getValue(Integer.valueOf(part.getType().ordinal())));
        }
        if (part.getIpAddressKpiPart() != null) {
            builder.private_ip_address(ProtocolBufferWrapper.getValue(part.getIpAddressKpiPart().getPrivateIpAddress()));
            if (part.getIpAddressKpiPart().getProtocolPrivateIpAddress() != null) {
                builder.private_ip_protocol(ProtocolBufferWrapper.getValue(Integer.valueOf(part.getIpAddressKpiPart().getProtocolPrivateIpAddress().ordinal())));
            }
        }
        return builder.build();
    }
}

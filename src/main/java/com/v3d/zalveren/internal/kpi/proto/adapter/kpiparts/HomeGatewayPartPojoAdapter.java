package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.BribeNexPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.HomeGateway;

/**
 * Converts the gateway information and status of the home gateway KPI part to and from its
 * HomeGateway message; the fixed line it serves goes through FixedLinePartPojoAdapter.
 */
public class HomeGatewayPartPojoAdapter implements KpiPartProtoAdapter<BribeNexPart, HomeGateway> {

    @Override
    public BribeNexPart generateKpiFromProtocolBuffer(HomeGateway message) {
        // A null message still yields a fresh part.
        BribeNexPart part = new BribeNexPart();
        if (message != null) {
            part.setSerialNumber(ProtocolBufferWrapper.getValue(message.serial_number));
            part.setModel(ProtocolBufferWrapper.getValue(message.model));
            part.setFirmwareVersion(ProtocolBufferWrapper.getValue(message.firmware_version));
            part.setUptime(ProtocolBufferWrapper.getValue(message.uptime));
            part.setRebootNumber(ProtocolBufferWrapper.getValue(message.reboot_number));
            part.setPrimaryDnsServer(ProtocolBufferWrapper.getValue(message.primary_dns_server));
            part.setSecondaryDnsServer(ProtocolBufferWrapper.getValue(message.secondary_dns_server));
            part.setIpAddress(ProtocolBufferWrapper.getValue(message.ip_address));
            part.setPrivateIpAddress(ProtocolBufferWrapper.getValue(message.private_ip_address));
            part.setCpuLoad(ProtocolBufferWrapper.getValue(message.cpu_load));
            part.setMemoryLoad(ProtocolBufferWrapper.getValue(message.memory_load));
            part.setLocalCrc(ProtocolBufferWrapper.getValue(message.local_crc));
            part.setRemoteCrc(ProtocolBufferWrapper.getValue(message.remote_crc));
            part.setLocalHec(ProtocolBufferWrapper.getValue(message.local_hec));
            part.setRemoteHec(ProtocolBufferWrapper.getValue(message.remote_hec));
            part.setDeviceCount(ProtocolBufferWrapper.getValue(message.device_count));
        }
        return part;
    }

    @Override
    public HomeGateway generateProtocolBufferFromKpi(BribeNexPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        HomeGateway.Builder builder = new HomeGateway.Builder();
        builder.serial_number(ProtocolBufferWrapper.getValue(part.getSerialNumber()));
        builder.model(ProtocolBufferWrapper.getValue(part.getModel()));
        builder.firmware_version(ProtocolBufferWrapper.getValue(part.getFirmwareVersion()));
        builder.uptime(ProtocolBufferWrapper.getValue(part.getUptime()));
        builder.reboot_number(ProtocolBufferWrapper.getValue(part.getRebootNumber()));
        builder.primary_dns_server(ProtocolBufferWrapper.getValue(part.getPrimaryDnsServer()));
        builder.secondary_dns_server(ProtocolBufferWrapper.getValue(part.getSecondaryDnsServer()));
        builder.ip_address(ProtocolBufferWrapper.getValue(part.getIpAddress()));
        builder.private_ip_address(ProtocolBufferWrapper.getValue(part.getPrivateIpAddress()));
        builder.cpu_load(ProtocolBufferWrapper.getValue(part.getCpuLoad()));
        builder.memory_load(ProtocolBufferWrapper.getValue(part.getMemoryLoad()));
        builder.local_crc(ProtocolBufferWrapper.getValue(part.getLocalCrc()));
        builder.remote_crc(ProtocolBufferWrapper.getValue(part.getRemoteCrc()));
        builder.local_hec(ProtocolBufferWrapper.getValue(part.getLocalHec()));
        builder.remote_hec(ProtocolBufferWrapper.getValue(part.getRemoteHec()));
        builder.device_count(ProtocolBufferWrapper.getValue(part.getDeviceCount()));
        return builder.build();
    }
}

package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.DeviceInformation;

/**
 * Converts the device information KPI part to and from its DeviceInformation message.
 */
public class DeviceInformationPojoAdapter implements KpiPartProtoAdapter<DeviceInformationKpiPart, DeviceInformation> {

    @Override
    public DeviceInformationKpiPart generateKpiFromProtocolBuffer(DeviceInformation message) {
        // A null message still yields a fresh part.
        DeviceInformationKpiPart part = new DeviceInformationKpiPart();
        if (message != null) {
            part.setWifiDeviceMacAddress(ProtocolBufferWrapper.getValue(message.wifi_device_mac_address));
            if (message.permissions != null && message.permissions.value != null) {
                part.setPermissions(message.permissions.value);
            }
        }
        return part;
    }

    @Override
    public DeviceInformation generateProtocolBufferFromKpi(DeviceInformationKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        DeviceInformation.Builder builder = new DeviceInformation.Builder();
        builder.wifi_device_mac_address(ProtocolBufferWrapper.getValue(part.getWifiDeviceMacAddress()));
        builder.permissions(ProtocolBufferWrapper.getValue(part.getPermissions()));
        return builder.build();
    }
}

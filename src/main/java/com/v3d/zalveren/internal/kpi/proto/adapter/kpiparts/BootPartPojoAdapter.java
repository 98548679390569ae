package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Boot;

/**
 * Converts the device KPI part of a boot KPI to and from the device fields of its Boot message; the
 * boot cause and best user techno are written by BootKpiPojoAdapter.
 */
public class BootPartPojoAdapter implements KpiPartProtoAdapter<EQDeviceKpiPart, Boot> {

    @Override
    public EQDeviceKpiPart generateKpiFromProtocolBuffer(Boot message) {
        // A null message still yields a fresh part.
        EQDeviceKpiPart part = new EQDeviceKpiPart();
        if (message != null) {
            part.setManufacturer(ProtocolBufferWrapper.getValue(message.manufacturer));
            part.setModel(ProtocolBufferWrapper.getValue(message.model));
            part.setOsVersion(ProtocolBufferWrapper.getValue(message.os_version));
            part.setDqaVersionName(ProtocolBufferWrapper.getValue(message.dqa_version_name));
            part.setDqaType(ProtocolBufferWrapper.getValue(message.dqa_type));
            part.setCurrentSimCount(ProtocolBufferWrapper.getValue(message.current_sim_count));
            part.setNumberOfSimSlot(ProtocolBufferWrapper.getValue(message.number_of_sim_slot));
        }
        return part;
    }

    @Override
    public Boot generateProtocolBufferFromKpi(EQDeviceKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Boot.Builder builder = new Boot.Builder();
        builder.manufacturer(ProtocolBufferWrapper.getValue(part.getManufacturer()));
        builder.model(ProtocolBufferWrapper.getValue(part.getModel()));
        builder.os_version(ProtocolBufferWrapper.getValue(part.getOsVersion()));
        builder.dqa_version_name(ProtocolBufferWrapper.getValue(part.getDqaVersionName()));
        builder.dqa_type(ProtocolBufferWrapper.getValue(part.getDqaType()));
        builder.current_sim_count(ProtocolBufferWrapper.getValue(part.getCurrentSimCount()));
        builder.number_of_sim_slot(ProtocolBufferWrapper.getValue(part.getProtoDeviceNumberOfSimSlot()));
        return builder.build();
    }
}

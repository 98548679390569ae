package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.BatteryBegin;
import battery.BatteryLevelStatus;
import battery.BatteryPowerMode;

/**
 * Converts the battery KPI part at the begin of a KPI to and from its BatteryBegin message. Level status and
 * power mode are sent as their ordinals (getProtoBatteryLevelStatus, getProtoBatteryPowerMode).
 */
public class BatteryBeginPojoAdapter implements KpiPartProtoAdapter<EQBatteryKpiPart, BatteryBegin> {

    @Override
    public EQBatteryKpiPart generateKpiFromProtocolBuffer(BatteryBegin message) {
        // A null message still yields a fresh part.
        EQBatteryKpiPart part = new EQBatteryKpiPart();
        if (message != null) {
            part.setBatteryLevel(ProtocolBufferWrapper.getValue(message.battery_level));
            part.setStandbyBucket(ProtocolBufferWrapper.getValue(message.standby_bucket));
            part.setSavingModeEnabled(ProtocolBufferWrapper.getValue(message.saving_mode_enabled));
            final Integer status = ProtocolBufferWrapper.getValue(message.battery_status);
            if (status != null && status >= 0 && status < BatteryLevelStatus.values().length) {
                part.setBatteryLevelStatus(BatteryLevelStatus.values()[status]);
            }
            final Integer powerMode = ProtocolBufferWrapper.getValue(message.battery_power_mode);
            if (powerMode != null && powerMode >= 0 && powerMode < BatteryPowerMode.values().length) {
                part.setBatteryPowerMode(BatteryPowerMode.values()[powerMode]);
            }
        }
        return part;
    }

    @Override
    public BatteryBegin generateProtocolBufferFromKpi(EQBatteryKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        BatteryBegin.Builder builder = new BatteryBegin.Builder();
        builder.battery_level(ProtocolBufferWrapper.getValue(part.getBatteryLevel()));
        builder.standby_bucket(ProtocolBufferWrapper.getValue(part.getStandbyBucket()));
        builder.saving_mode_enabled(ProtocolBufferWrapper.getValue(part.isSavingModeEnabled()));
        builder.battery_status(ProtocolBufferWrapper.getValue(part.getProtoBatteryLevelStatus()));
        builder.battery_power_mode(ProtocolBufferWrapper.getValue(part.getProtoBatteryPowerMode()));
        return builder.build();
    }
}

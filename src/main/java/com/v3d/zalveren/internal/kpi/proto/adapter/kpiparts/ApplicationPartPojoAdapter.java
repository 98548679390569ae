package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.ApplicationUsage;

/**
 * Converts the application usage KPI part to and from its ApplicationUsage message.
 */
public class ApplicationPartPojoAdapter implements KpiPartProtoAdapter<EQApplicationKpiPart, ApplicationUsage> {

    @Override
    public EQApplicationKpiPart generateKpiFromProtocolBuffer(ApplicationUsage message) {
        // A null message still yields a fresh part.
        EQApplicationKpiPart part = new EQApplicationKpiPart();
        if (message != null) {
            part.setAppPackage(ProtocolBufferWrapper.getValue(message.app_package));
            part.setAppName(ProtocolBufferWrapper.getValue(message.app_name));
            part.setAppVersion(ProtocolBufferWrapper.getValue(message.app_version));
            part.setActivityTimeDo(ProtocolBufferWrapper.getValue(message.activity_time_do));
            part.setActivityTimeUp(ProtocolBufferWrapper.getValue(message.activity_time_up));
            part.setDoTh(ProtocolBufferWrapper.getValue(message.do_th));
            part.setMinDoTh(ProtocolBufferWrapper.getValue(message.min_do_th));
            part.setMaxDoTh(ProtocolBufferWrapper.getValue(message.max_do_th));
            part.setUpTh(ProtocolBufferWrapper.getValue(message.up_th));
            part.setMinUpTh(ProtocolBufferWrapper.getValue(message.min_up_th));
            part.setMaxUpTh(ProtocolBufferWrapper.getValue(message.max_up_th));
            part.setVolDo(ProtocolBufferWrapper.getValue(message.vol_do));
            part.setVolUp(ProtocolBufferWrapper.getValue(message.vol_up));
            part.setFgTime(ProtocolBufferWrapper.getValue(message.fg_time));
            part.setForeground(ProtocolBufferWrapper.getValue(message.foreground));
        }
        return part;
    }

    @Override
    public ApplicationUsage generateProtocolBufferFromKpi(EQApplicationKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        ApplicationUsage.Builder builder = new ApplicationUsage.Builder();
        builder.app_package(ProtocolBufferWrapper.getValue(part.getAppPackage()));
        builder.app_name(ProtocolBufferWrapper.getValue(part.getAppName()));
        builder.app_version(ProtocolBufferWrapper.getValue(part.getAppVersion()));
        builder.activity_time_do(ProtocolBufferWrapper.getValue(part.getActivityTimeDo()));
        builder.activity_time_up(ProtocolBufferWrapper.getValue(part.getActivityTimeUp()));
        builder.do_th(ProtocolBufferWrapper.getValue(part.getDoTh()));
        builder.min_do_th(ProtocolBufferWrapper.getValue(part.getMinDoTh()));
        builder.max_do_th(ProtocolBufferWrapper.getValue(part.getMaxDoTh()));
        builder.up_th(ProtocolBufferWrapper.getValue(part.getUpTh()));
        builder.min_up_th(ProtocolBufferWrapper.getValue(part.getMinUpTh()));
        builder.max_up_th(ProtocolBufferWrapper.getValue(part.getMaxUpTh()));
        builder.vol_do(ProtocolBufferWrapper.getValue(part.getVolDo()));
        builder.vol_up(ProtocolBufferWrapper.getValue(part.getVolUp()));
        builder.fg_time(ProtocolBufferWrapper.getValue(part.getFgTime()));
        builder.foreground(ProtocolBufferWrapper.getValue(part.getForeground()));
        return builder.build();
    }
}

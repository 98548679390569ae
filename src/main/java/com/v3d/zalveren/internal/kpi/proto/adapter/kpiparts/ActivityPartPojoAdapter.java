package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Activity;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;

/**
 * Converts the user activity KPI part to and from its Activity message; the activity type and the
 * connection status travel as their ordinals.
 */
public class ActivityPartPojoAdapter implements KpiPartProtoAdapter<EQActivityKpiPart, Activity> {

    @Override
    public EQActivityKpiPart generateKpiFromProtocolBuffer(Activity message) {
        // A null message still yields a fresh part.
        EQActivityKpiPart part = new EQActivityKpiPart();
        if (message != null) {
            part.setConfidence(ProtocolBufferWrapper.getValue(message.confidence));
            part.setTimestamp(ProtocolBufferWrapper.getValue(message.timestamp));
            final Integer type = ProtocolBufferWrapper.getValue(message.activity_type);
            if (type != null && type >= 0 && type < EQActivityType.values().length) {
                part.setActivityType(EQActivityType.values()[type]);
            }
            final Integer status = ProtocolBufferWrapper.getValue(message.activity_connection_status);
            if (status != null && status >= 0 && status < EQActivityConnectionStatus.values().length) {
                part.setActivityConnectionStatus(EQActivityConnectionStatus.values()[status]);
            }
        }
        return part;
    }

    @Override
    public Activity generateProtocolBufferFromKpi(EQActivityKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Activity.Builder builder = new Activity.Builder();
        builder.confidence(ProtocolBufferWrapper.getValue(part.getConfidence()));
        builder.timestamp(ProtocolBufferWrapper.getValue(part.getTimestamp()));
        if (part.getActivityType() != null) {
            builder.activity_type(ProtocolBufferWrapper.getValue(Integer.valueOf(part.getActivityType().ordinal())));
        }
        if (part.getActivityConnectionStatus() != null) {
            builder.activity_connection_status(ProtocolBufferWrapper.getValue(Integer.valueOf(part.getActivityConnectionStatus().ordinal())));
        }
        return builder.build();
    }
}

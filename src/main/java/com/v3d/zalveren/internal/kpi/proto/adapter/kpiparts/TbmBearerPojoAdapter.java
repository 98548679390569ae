/*
 * Converts between a TimeBasedBearer protocol buffer message and the time-based KPI model. Reading
 * fills a new EQTbmKpiPart with the duration and termination message code, and adds a radio-bearer
 * entry and a netstat entry keyed by event type. Writing builds the message from an EQTbmKpi's TBM
 * part, its netstat and its bearer value. Neither direction keeps state between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.TbmPartProtoAdapter;

import fr.v3d.model.proto.TimeBasedBearer;

import event.model.EventType2;

import app.kpi2.NetworkMappings;

public class TbmBearerPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, TimeBasedBearer> {

    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(TimeBasedBearer tbm) {

        // Created before the null check, so a null message yields an empty part instead of null.
        EQTbmKpiPart tbmPart = new EQTbmKpiPart();

        if (tbm != null) {
            tbmPart.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(tbm.duration_time_ms));
            tbmPart.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(tbm.code_msg));

            Integer radioBearerChanged = ProtocolBufferWrapper.getValue(tbm.aggr_bearer_radio);
            // Presence is tested on the raw message field, not on the unwrapped value, so the
            // entry is added whenever the field is set in the message.
            if (tbm.aggr_bearer_radio != null) {
                // The value is stored as decimal text, so a radio bearer of 2 becomes "2".
                tbmPart.addValue(EventType2.RADIO_BEARER_CHANGED, String.valueOf(radioBearerChanged));
            }

            Integer netstatChanged = ProtocolBufferWrapper.getValue(tbm.netstat);
            if (tbm.netstat != null) {
                // Same rule as the radio bearer entry: the entry depends on the raw netstat field
                // being set.
                tbmPart.addValue(EventType2.RADIO_NETSTAT_CHANGED, String.valueOf(netstatChanged));
            }

        }
        return tbmPart;
    }

    @Override
    public TimeBasedBearer generateProtocolBufferFromKpi(EQTbmKpi kpiToTransform) {
        if (kpiToTransform != null) {
            TimeBasedBearer.Builder builder = new TimeBasedBearer.Builder();
            // netstat is unwrapped unchanged, while the bearer value is first converted with
            // NetworkMappings.GenerationConverter.toRatCode.
            builder.code_msg(ProtocolBufferWrapper.getValue(kpiToTransform.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(kpiToTransform.getTbmKpiPart().getProtoDuration()))
                    .netstat(ProtocolBufferWrapper.getValue(kpiToTransform.getNetstat()))
                    .aggr_bearer_radio(ProtocolBufferWrapper.getValue(NetworkMappings.GenerationConverter.toRatCode(kpiToTransform.getAggBearerRadio())));
            return builder.build();
        }
        // A null KPI yields a null message, not an empty one.
        return null;
    }
}

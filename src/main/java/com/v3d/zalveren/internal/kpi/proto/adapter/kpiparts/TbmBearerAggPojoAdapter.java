/*
 * Converts between a TimeBasedBearerAggregate protocol buffer message and the time-based KPI
 * model, in both directions. Reading builds a new EQTbmKpiPart from four message fields: the
 * duration, the termination message code, and two optional integers that become string-valued
 * entries keyed by event type. Writing takes the same four values back out of an EQTbmKpi and its
 * TBM part. The two directions do not depend on each other and keep no state, so one instance can
 * serve any number of calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.TbmPartProtoAdapter;

import fr.v3d.model.proto.TimeBasedBearerAggregate;

import event.model.EventType2;

import app.kpi2.NetworkMappings;

public class TbmBearerAggPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, TimeBasedBearerAggregate> {

    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(TimeBasedBearerAggregate tbm) {

        // The part is created before the null check, so a null message gives an empty part rather
        // than null.
        EQTbmKpiPart tbmPart = new EQTbmKpiPart();

        if (tbm != null) {
            tbmPart.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(tbm.duration_time_ms));
            tbmPart.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(tbm.code_msg));

            Integer aggBearerChanged = ProtocolBufferWrapper.getValue(tbm.aggr_bearer);
            // Only values that are present after unwrapping are recorded, so a part may hold both,
            // one or neither of the two aggregate event entries.
            if (aggBearerChanged != null) {
                // addValue stores text, so an unwrapped value of 3 is stored as "3".
                tbmPart.addValue(EventType2.AGGREGATE_BEARER_CHANGED, String.valueOf(aggBearerChanged));
            }

            Integer aggDataStateChanged = ProtocolBufferWrapper.getValue(tbm.data_state);
            if (aggDataStateChanged != null) {
                tbmPart.addValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, String.valueOf(aggDataStateChanged));
            }

        }
        return tbmPart;
    }

    @Override
    public TimeBasedBearerAggregate generateProtocolBufferFromKpi(EQTbmKpi kpiToTransform) {
        if (kpiToTransform != null) {
            TimeBasedBearerAggregate.Builder builder = new TimeBasedBearerAggregate.Builder();
            // Every value goes through ProtocolBufferWrapper.getValue before it reaches the
            // builder. The bearer value also goes through
            // NetworkMappings.GenerationConverter.toRatCode first, so the message carries the
            // converted code, not the model's own value.
            builder.code_msg(ProtocolBufferWrapper.getValue(kpiToTransform.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(kpiToTransform.getTbmKpiPart().getProtoDuration()))
                    .aggr_bearer(ProtocolBufferWrapper.getValue(NetworkMappings.GenerationConverter.toRatCode(kpiToTransform.getAggBearerRadio())))
                    .data_state(ProtocolBufferWrapper.getValue(kpiToTransform.getDataState()));

            return builder.build();
        }

        // A null KPI gives a null message, while the reading direction always returns a part.
        return null;
    }
}

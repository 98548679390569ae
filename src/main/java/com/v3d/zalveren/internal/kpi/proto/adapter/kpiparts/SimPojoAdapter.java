package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Sim;
import network.EQSimStatus;

/**
 * Converts between the SIM KPI part and its Sim message. The status travels as its ordinal and
 * UNKNOWN is not sent (getProtoStatus).
 */
public class SimPojoAdapter implements KpiPartProtoAdapter<EQSimKpiPart, Sim> {

    @Override
    public EQSimKpiPart generateKpiFromProtocolBuffer(Sim message) {
        // A null message still yields a fresh part.
        EQSimKpiPart part = new EQSimKpiPart();
        if (message != null) {
            part.setSubscriptionId(ProtocolBufferWrapper.getValue(message.subscription_id));
            part.setSlotNumber(ProtocolBufferWrapper.getValue(message.slot_number));
            part.setOperatorLabel(ProtocolBufferWrapper.getValue(message.operator_label));
            part.setImsi(ProtocolBufferWrapper.getValue(message.imsi));
            part.setMsisdn(ProtocolBufferWrapper.getValue(message.msisdn));
            part.setMcc(ProtocolBufferWrapper.getValue(message.mcc));
            part.setMnc(ProtocolBufferWrapper.getValue(message.mnc));
            part.setUserPreferenceData(ProtocolBufferWrapper.getValue(message.user_preference_data));
            part.setUserPreferenceVoice(ProtocolBufferWrapper.getValue(message.user_preference_voice));
            part.setUserPreferenceMessage(ProtocolBufferWrapper.getValue(message.user_preference_message));
            final Integer status = ProtocolBufferWrapper.getValue(message.sim_status);
            if (status != null && status >= 0 && status < EQSimStatus.values().length) {
                part.setStatus(EQSimStatus.values()[status]);
            }
        }
        return part;
    }

    @Override
    public Sim generateProtocolBufferFromKpi(EQSimKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Sim.Builder builder = new Sim.Builder();
        builder.subscription_id(ProtocolBufferWrapper.getValue(part.getSubscriptionId()));
        builder.slot_number(ProtocolBufferWrapper.getValue(part.getSlotNumber()));
        builder.operator_label(ProtocolBufferWrapper.getValue(part.getOperatorLabel()));
        builder.imsi(ProtocolBufferWrapper.getValue(part.getImsi()));
        builder.msisdn(ProtocolBufferWrapper.getValue(part.getMsisdn()));
        builder.mcc(ProtocolBufferWrapper.getValue(part.getMcc()));
        builder.mnc(ProtocolBufferWrapper.getValue(part.getMnc()));
        builder.user_preference_data(ProtocolBufferWrapper.getValue(part.getUserPreferenceData()));
        builder.user_preference_voice(ProtocolBufferWrapper.getValue(part.getUserPreferenceVoice()));
        builder.user_preference_message(ProtocolBufferWrapper.getValue(part.getUserPreferenceMessage()));
        if (part.getProtoStatus() != null) {
            builder.sim_status(ProtocolBufferWrapper.getValue(Integer.valueOf(part.getProtoStatus().ordinal())));
        }
        return builder.build();
    }
}

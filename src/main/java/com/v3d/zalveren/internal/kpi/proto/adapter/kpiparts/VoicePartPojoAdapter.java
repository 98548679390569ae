package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Voice;

/**
 * Converts the voice call KPI part to and from its Voice message.
 */
public class VoicePartPojoAdapter implements KpiPartProtoAdapter<EQVoiceKpiPart, Voice> {

    @Override
    public EQVoiceKpiPart generateKpiFromProtocolBuffer(Voice message) {
        // A null message still yields a fresh part.
        EQVoiceKpiPart part = new EQVoiceKpiPart();
        if (message != null) {
            part.setCSFallbackTime(ProtocolBufferWrapper.getValue(message.cs_fallback_time));
            part.setCallType(ProtocolBufferWrapper.getValue(message.call_type));
            part.setConnectedTimeAgg(ProtocolBufferWrapper.getValue(message.connected_time_agg));
            part.setDialingTime(ProtocolBufferWrapper.getValue(message.dialing_time));
            part.setDirection(ProtocolBufferWrapper.getValue(message.direction));
            part.setDoubleCallDetected(ProtocolBufferWrapper.getValue(message.double_call_detected));
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setEstablishingTime(ProtocolBufferWrapper.getValue(message.establishing_time));
            part.setExtendedCode(ProtocolBufferWrapper.getValue(message.extended_code));
            part.setFastReturnType(ProtocolBufferWrapper.getValue(message.fast_return_type));
            part.setInConnectedTime(ProtocolBufferWrapper.getValue(message.in_connected_time));
            part.setInSessionTime(ProtocolBufferWrapper.getValue(message.in_session_time));
            part.setOutConnectedTime(ProtocolBufferWrapper.getValue(message.out_connected_time));
            part.setOutNetworkReleasedTime(ProtocolBufferWrapper.getValue(message.out_network_released_time));
            part.setOutRemoteAlertTime(ProtocolBufferWrapper.getValue(message.out_remote_alert_time));
            part.setOutRemoteReleasedActivityTime(ProtocolBufferWrapper.getValue(message.out_remote_released_activity_time));
            part.setOutSessionTime(ProtocolBufferWrapper.getValue(message.out_session_time));
            part.setOutSetupTime(ProtocolBufferWrapper.getValue(message.out_setup_time));
            part.setPhoneNumber(ProtocolBufferWrapper.getValue(message.phone_number));
            part.setPhoneNumberForSSM(ProtocolBufferWrapper.getValue(message.phone_number_for_ssm));
            part.setRingingTime(ProtocolBufferWrapper.getValue(message.ringing_time));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_code));
        }
        return part;
    }

    @Override
    public Voice generateProtocolBufferFromKpi(EQVoiceKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Voice.Builder builder = new Voice.Builder();
        builder.cs_fallback_time(ProtocolBufferWrapper.getValue(part.getCSFallbackTime()));
        builder.call_type(ProtocolBufferWrapper.getValue(part.getCallType()));
        builder.connected_time_agg(ProtocolBufferWrapper.getValue(part.getConnectedTimeAgg()));
        builder.dialing_time(ProtocolBufferWrapper.getValue(part.getDialingTime()));
        builder.direction(ProtocolBufferWrapper.getValue(part.getDirection()));
        builder.double_call_detected(ProtocolBufferWrapper.getValue(part.getDoubleCallDetected()));
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.establishing_time(ProtocolBufferWrapper.getValue(part.getEstablishingTime()));
        builder.extended_code(ProtocolBufferWrapper.getValue(part.getExtendedCode()));
        builder.fast_return_type(ProtocolBufferWrapper.getValue(part.getFastReturnType()));
        builder.in_connected_time(ProtocolBufferWrapper.getValue(part.getInConnectedTime()));
        builder.in_session_time(ProtocolBufferWrapper.getValue(part.getInSessionTime()));
        builder.out_connected_time(ProtocolBufferWrapper.getValue(part.getOutConnectedTime()));
        builder.out_network_released_time(ProtocolBufferWrapper.getValue(part.getOutNetworkReleasedTime()));
        builder.out_remote_alert_time(ProtocolBufferWrapper.getValue(part.getOutRemoteAlertTime()));
        builder.out_remote_released_activity_time(ProtocolBufferWrapper.getValue(part.getOutRemoteReleasedActivityTime()));
        builder.out_session_time(ProtocolBufferWrapper.getValue(part.getOutSessionTime()));
        builder.out_setup_time(ProtocolBufferWrapper.getValue(part.getOutSetupTime()));
        builder.phone_number(ProtocolBufferWrapper.getValue(part.getPhoneNumber()));
        builder.phone_number_for_ssm(ProtocolBufferWrapper.getValue(part.getPhoneNumberForSSM()));
        builder.ringing_time(ProtocolBufferWrapper.getValue(part.getRingingTime()));
        builder.terminaison_code(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        return builder.build();
    }
}

package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.VideoStreaming;

/**
 * Converts the video streaming KPI part to and from its VideoStreaming message.
 */
public class VideoPartPojoAdapter implements KpiPartProtoAdapter<EQVideoKpiPart, VideoStreaming> {

    @Override
    public EQVideoKpiPart generateKpiFromProtocolBuffer(VideoStreaming message) {
        // A null message still yields a fresh part.
        EQVideoKpiPart part = new EQVideoKpiPart();
        if (message != null) {
            part.setActivityTimeBuffering(ProtocolBufferWrapper.getValue(message.activity_time_buffering));
            part.setActivityTimeMaxBuffering(ProtocolBufferWrapper.getValue(message.activity_time_max_buffering));
            part.setActivityTimeMaxReproduction(ProtocolBufferWrapper.getValue(message.activity_time_max_reproduction));
            part.setActivityTimeMinBuffering(ProtocolBufferWrapper.getValue(message.activity_time_min_buffering));
            part.setActivityTimeMinReproduction(ProtocolBufferWrapper.getValue(message.activity_time_min_reproduction));
            part.setActivityTimeReproduction(ProtocolBufferWrapper.getValue(message.activity_time_reproduction));
            part.setBufferingCount(ProtocolBufferWrapper.getValue(message.buffering_count));
            part.setCodingRate(ProtocolBufferWrapper.getValue(message.coding_rate));
            part.setDuration(ProtocolBufferWrapper.getValue(message.duration));
            part.setEncodedProtocol(ProtocolBufferWrapper.getValue(message.encoded_protocol));
            part.setEndId(ProtocolBufferWrapper.getValue(message.end_id));
            part.setExtendedCode(ProtocolBufferWrapper.getValue(message.extended_code));
            part.setInitBufferingTime(ProtocolBufferWrapper.getValue(message.init_buffering_time));
            part.setPdpReleaseTime(ProtocolBufferWrapper.getValue(message.pdp_release_time));
            part.setPdpSetupTime(ProtocolBufferWrapper.getValue(message.pdp_setup_time));
            part.setProtocol(ProtocolBufferWrapper.getValue(message.protocol));
            part.setRebufferingTime(ProtocolBufferWrapper.getValue(message.rebuffering_time));
            part.setReproductionTime(ProtocolBufferWrapper.getValue(message.reproduction_time));
            part.setRttAverageBuffering(ProtocolBufferWrapper.getValue(message.rtt_average_buffering));
            part.setRttAverageReproduction(ProtocolBufferWrapper.getValue(message.rtt_average_reproduction));
            part.setRttMaxBuffering(ProtocolBufferWrapper.getValue(message.rtt_max_buffering));
            part.setRttMaxReproduction(ProtocolBufferWrapper.getValue(message.rtt_max_reproduction));
            part.setRttMinBuffering(ProtocolBufferWrapper.getValue(message.rtt_min_buffering));
            part.setRttMinReproduction(ProtocolBufferWrapper.getValue(message.rtt_min_reproduction));
            part.setService(ProtocolBufferWrapper.getValue(message.service));
            part.setServiceAccessTime(ProtocolBufferWrapper.getValue(message.service_access_time));
            part.setSessionTime(ProtocolBufferWrapper.getValue(message.session_time));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_code));
            part.setTiredownTime(ProtocolBufferWrapper.getValue(message.tiredown_time));
            part.setVideoId(ProtocolBufferWrapper.getValue(message.video_id));
            part.setVolume(ProtocolBufferWrapper.getValue(message.volume));
            part.setVolumeBuffering(ProtocolBufferWrapper.getValue(message.volume_buffering));
            part.setVolumeMaxBuffering(ProtocolBufferWrapper.getValue(message.volume_max_buffering));
            part.setVolumeMaxReproduction(ProtocolBufferWrapper.getValue(message.volume_max_reproduction));
            part.setVolumeMinBuffering(ProtocolBufferWrapper.getValue(message.volume_min_buffering));
            part.setVolumeMinReproduction(ProtocolBufferWrapper.getValue(message.volume_min_reproduction));
            part.setVolumeReproduction(ProtocolBufferWrapper.getValue(message.volume_reproduction));
            part.setAdvertisingPlayed(ProtocolBufferWrapper.getValue(message.advertising_played));
            part.setActivityTime(ProtocolBufferWrapper.getValue(message.activity_time));
        }
        return part;
    }

    @Override
    public VideoStreaming generateProtocolBufferFromKpi(EQVideoKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        VideoStreaming.Builder builder = new VideoStreaming.Builder();
        builder.activity_time_buffering(ProtocolBufferWrapper.getValue(part.getActivityTimeBuffering()));
        builder.activity_time_max_buffering(ProtocolBufferWrapper.getValue(part.getActivityTimeMaxBuffering()));
        builder.activity_time_max_reproduction(ProtocolBufferWrapper.getValue(part.getActivityTimeMaxReproduction()));
        builder.activity_time_min_buffering(ProtocolBufferWrapper.getValue(part.getActivityTimeMinBuffering()));
        builder.activity_time_min_reproduction(ProtocolBufferWrapper.getValue(part.getActivityTimeMinReproduction()));
        builder.activity_time_reproduction(ProtocolBufferWrapper.getValue(part.getActivityTimeReproduction()));
        builder.buffering_count(ProtocolBufferWrapper.getValue(part.getBufferingCount()));
        builder.coding_rate(ProtocolBufferWrapper.getValue(part.getCodingRate()));
        builder.duration(ProtocolBufferWrapper.getValue(part.getDuration()));
        builder.encoded_protocol(ProtocolBufferWrapper.getValue(part.getEncodedProtocol()));
        builder.end_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.extended_code(ProtocolBufferWrapper.getValue(part.getExtendedCode()));
        builder.init_buffering_time(ProtocolBufferWrapper.getValue(part.getInitBufferingTime()));
        builder.pdp_release_time(ProtocolBufferWrapper.getValue(part.getPdpReleaseTime()));
        builder.pdp_setup_time(ProtocolBufferWrapper.getValue(part.getPdpSetupTime()));
        builder.protocol(ProtocolBufferWrapper.getValue(part.getProtocol()));
        builder.rebuffering_time(ProtocolBufferWrapper.getValue(part.getRebufferingTime()));
        builder.reproduction_time(ProtocolBufferWrapper.getValue(part.getReproductionTime()));
        builder.rtt_average_buffering(ProtocolBufferWrapper.getValue(part.getRttAverageBuffering()));
        builder.rtt_average_reproduction(ProtocolBufferWrapper.getValue(part.getRttAverageReproduction()));
        builder.rtt_max_buffering(ProtocolBufferWrapper.getValue(part.getRttMaxBuffering()));
        builder.rtt_max_reproduction(ProtocolBufferWrapper.getValue(part.getRttMaxReproduction()));
        builder.rtt_min_buffering(ProtocolBufferWrapper.getValue(part.getRttMinBuffering()));
        builder.rtt_min_reproduction(ProtocolBufferWrapper.getValue(part.getRttMinReproduction()));
        builder.service(ProtocolBufferWrapper.getValue(part.getService()));
        builder.service_access_time(ProtocolBufferWrapper.getValue(part.getServiceAccessTime()));
        builder.session_time(ProtocolBufferWrapper.getValue(part.getSessionTime()));
        builder.terminaison_code(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        builder.tiredown_time(ProtocolBufferWrapper.getValue(part.getTiredownTime()));
        builder.video_id(ProtocolBufferWrapper.getValue(part.getVideoId()));
        builder.volume(ProtocolBufferWrapper.getValue(part.getVolume()));
        builder.volume_buffering(ProtocolBufferWrapper.getValue(part.getVolumeBuffering()));
        builder.volume_max_buffering(ProtocolBufferWrapper.getValue(part.getVolumeMaxBuffering()));
        builder.volume_max_reproduction(ProtocolBufferWrapper.getValue(part.getVolumeMaxReproduction()));
        builder.volume_min_buffering(ProtocolBufferWrapper.getValue(part.getVolumeMinBuffering()));
        builder.volume_min_reproduction(ProtocolBufferWrapper.getValue(part.getVolumeMinReproduction()));
        builder.volume_reproduction(ProtocolBufferWrapper.getValue(part.getVolumeReproduction()));
        builder.advertising_played(ProtocolBufferWrapper.getValue(part.isAdvertisingPlayed()));
        builder.activity_time(ProtocolBufferWrapper.getValue(part.getActivityTime()));
        return builder.build();
    }
}

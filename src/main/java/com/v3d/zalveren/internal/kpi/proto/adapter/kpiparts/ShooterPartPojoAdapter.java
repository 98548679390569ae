package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Shooter;

/**
 * Converts the shooter KPI part (one throughput test result) to and from the Shooter message of an
 * mScore result. The UDP fields of the message belong to the UDP part (ShooterKpiPojoAdapter), and the
 * score module travels in Mscore.mscore_module.
 */
public class ShooterPartPojoAdapter implements KpiPartProtoAdapter<ShooterKpiPart, Shooter> {

    @Override
    public ShooterKpiPart generateKpiFromProtocolBuffer(Shooter message) {
        // A null message still yields a fresh part.
        ShooterKpiPart part = new ShooterKpiPart();
        if (message != null) {
            part.setSid(ProtocolBufferWrapper.getValue(message.sid));
            part.setDateMscore(ProtocolBufferWrapper.getValue(message.date_iso8601_with_timezone));
            part.setMscoreVersion(ProtocolBufferWrapper.getValue(message.mscore_version));
            part.setProcessIdentifier(ProtocolBufferWrapper.getValue(message.process_identifier));
            part.setTcpCongestion(ProtocolBufferWrapper.getValue(message.tcp_congestion_control_machine));
            part.setJitterBufferOverflow(ProtocolBufferWrapper.getValue(message.jitter_buffer_overflow));
            part.setJitterBufferUnderun(ProtocolBufferWrapper.getValue(message.jitter_buffer_underrun));
            part.setRcaCause1(ProtocolBufferWrapper.getValue(message.root_cause_analysis_1));
            part.setRcaCause2(ProtocolBufferWrapper.getValue(message.root_cause_analysis_2));
            part.setRcaCause3(ProtocolBufferWrapper.getValue(message.root_cause_analysis_3));
            part.setThroughput(ProtocolBufferWrapper.getValue(message.th));
            part.setEndId(ProtocolBufferWrapper.getValue(message.terminaison_id));
            part.setTerminaisonCode(ProtocolBufferWrapper.getValue(message.terminaison_codemsg));
            part.setAchievableThroughput(ProtocolBufferWrapper.getValue(message.achievable_throughput));
            part.setAcknowledgementsIn(ProtocolBufferWrapper.getValue(message.acknowledgements_in));
            part.setCpuLoadPercent(ProtocolBufferWrapper.getValue(message.cpu_load_percent));
            part.setDirection(ProtocolBufferWrapper.getValue(message.direction));
            part.setGeoIpAs(ProtocolBufferWrapper.getValue(message.geo_ip_as));
            part.setGeoIpCity(ProtocolBufferWrapper.getValue(message.geo_ip_city));
            part.setGeoIpCountry(ProtocolBufferWrapper.getValue(message.geo_ip_country));
            part.setInitialReceiverWindowSize(ProtocolBufferWrapper.getValue(message.initial_receiver_window_size));
            part.setIpPortDestination(ProtocolBufferWrapper.getValue(message.ip_port_destination));
            part.setIpPortSource(ProtocolBufferWrapper.getValue(message.ip_port_source));
            part.setJitterAverage(ProtocolBufferWrapper.getValue(message.jitter_average));
            part.setJitterMaximum(ProtocolBufferWrapper.getValue(message.jitter_maximum));
            part.setJitterMinimum(ProtocolBufferWrapper.getValue(message.jitter_minimum));
            part.setMaximumReceiverWindowSize(ProtocolBufferWrapper.getValue(message.maximum_receiver_window_size));
            part.setMeanOpinionScore(ProtocolBufferWrapper.getValue(message.mean_opinion_score));
            part.setMemoryLoadPercent(ProtocolBufferWrapper.getValue(message.memory_load_percent));
            part.setMscoreCustomString1(ProtocolBufferWrapper.getValue(message.mscore_custom_string1));
            part.setMscoreCustomString10(ProtocolBufferWrapper.getValue(message.mscore_custom_string10));
            part.setMscoreCustomString11(ProtocolBufferWrapper.getValue(message.mscore_custom_string11));
            part.setMscoreCustomString12(ProtocolBufferWrapper.getValue(message.mscore_custom_string12));
            part.setMscoreCustomString13(ProtocolBufferWrapper.getValue(message.mscore_custom_string13));
            part.setMscoreCustomString14(ProtocolBufferWrapper.getValue(message.mscore_custom_string14));
            part.setMscoreCustomString15(ProtocolBufferWrapper.getValue(message.mscore_custom_string15));
            part.setMscoreCustomString2(ProtocolBufferWrapper.getValue(message.mscore_custom_string2));
            part.setMscoreCustomString3(ProtocolBufferWrapper.getValue(message.mscore_custom_string3));
            part.setMscoreCustomString4(ProtocolBufferWrapper.getValue(message.mscore_custom_string4));
            part.setMscoreCustomString5(ProtocolBufferWrapper.getValue(message.mscore_custom_string5));
            part.setMscoreCustomString6(ProtocolBufferWrapper.getValue(message.mscore_custom_string6));
            part.setMscoreCustomString7(ProtocolBufferWrapper.getValue(message.mscore_custom_string7));
            part.setMscoreCustomString8(ProtocolBufferWrapper.getValue(message.mscore_custom_string8));
            part.setMscoreCustomString9(ProtocolBufferWrapper.getValue(message.mscore_custom_string9));
            part.setNetThroughputRx(ProtocolBufferWrapper.getValue(message.net_throughput_rx));
            part.setNetThroughputTx(ProtocolBufferWrapper.getValue(message.net_throughput_tx));
            part.setNumberRtt(ProtocolBufferWrapper.getValue(message.number_rtt));
            part.setNumberSocketsConfiguration(ProtocolBufferWrapper.getValue(message.number_sockets_configuration));
            part.setNumberSyn(ProtocolBufferWrapper.getValue(message.number_syn));
            part.setNumberSynAck(ProtocolBufferWrapper.getValue(message.number_syn_ack));
            part.setNumberTests(ProtocolBufferWrapper.getValue(message.number_tests));
            part.setPercentile10Bif(ProtocolBufferWrapper.getValue(message.percentile10_bif));
            part.setPercentile10BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(message.percentile10_burst_download_sent_bytes));
            part.setPercentile10BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(message.percentile10_burst_upload_received_bytes));
            part.setPercentile10BurstUploadSentBytes(ProtocolBufferWrapper.getValue(message.percentile10_burst_upload_sent_bytes));
            part.setPercentile10Interack(ProtocolBufferWrapper.getValue(message.percentile10_interack));
            part.setPercentile10Rtt(ProtocolBufferWrapper.getValue(message.percentile10_rtt));
            part.setPercentile10Rwin(ProtocolBufferWrapper.getValue(message.percentile10_rwin));
            part.setPercentile10Throughput(ProtocolBufferWrapper.getValue(message.percentile10_throughput));
            part.setPercentile50Bif(ProtocolBufferWrapper.getValue(message.percentile50_bif));
            part.setPercentile50BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(message.percentile50_burst_download_sent_bytes));
            part.setPercentile50BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(message.percentile50_burst_upload_received_bytes));
            part.setPercentile50BurstUploadSentBytes(ProtocolBufferWrapper.getValue(message.percentile50_burst_upload_sent_bytes));
            part.setPercentile50Interack(ProtocolBufferWrapper.getValue(message.percentile50_interack));
            part.setPercentile50Rtt(ProtocolBufferWrapper.getValue(message.percentile50_rtt));
            part.setPercentile50Rwin(ProtocolBufferWrapper.getValue(message.percentile50_rwin));
            part.setPercentile50Throughput(ProtocolBufferWrapper.getValue(message.percentile50_throughput));
            part.setPercentile90Bif(ProtocolBufferWrapper.getValue(message.percentile90_bif));
            part.setPercentile90BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(message.percentile90_burst_download_sent_bytes));
            part.setPercentile90BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(message.percentile90_burst_upload_received_bytes));
            part.setPercentile90BurstUploadSentBytes(ProtocolBufferWrapper.getValue(message.percentile90_burst_upload_sent_bytes));
            part.setPercentile90Interack(ProtocolBufferWrapper.getValue(message.percentile90_interack));
            part.setPercentile90Rtt(ProtocolBufferWrapper.getValue(message.percentile90_rtt));
            part.setPercentile90Rwin(ProtocolBufferWrapper.getValue(message.percentile90_rwin));
            part.setPercentile90Throughput(ProtocolBufferWrapper.getValue(message.percentile90_throughput));
            part.setPort(ProtocolBufferWrapper.getValue(message.port));
            part.setRetransmitted(ProtocolBufferWrapper.getValue(message.retransmitted));
            part.setRetransmittedPercent(ProtocolBufferWrapper.getValue(message.retransmitted_percent));
            part.setRetransmittedRto(ProtocolBufferWrapper.getValue(message.retransmitted_rto));
            part.setRetransmittedSack(ProtocolBufferWrapper.getValue(message.retransmitted_sack));
            part.setRootCauseAnalysisCongestionPercent(ProtocolBufferWrapper.getValue(message.root_cause_analysis_congestion_percent));
            part.setRootCauseAnalysisCwndPercent(ProtocolBufferWrapper.getValue(message.root_cause_analysis_cwnd_percent));
            part.setRootCauseAnalysisRetransPercent(ProtocolBufferWrapper.getValue(message.root_cause_analysis_retrans_percent));
            part.setRootCauseAnalysisRwinPercent(ProtocolBufferWrapper.getValue(message.root_cause_analysis_rwin_percent));
            part.setRootCauseAnalysisStallPercent(ProtocolBufferWrapper.getValue(message.root_cause_analysis_stall_percent));
            part.setRttAverage(ProtocolBufferWrapper.getValue(message.rtt_average));
            part.setRttMaximum(ProtocolBufferWrapper.getValue(message.rtt_maximum));
            part.setRttMinimum(ProtocolBufferWrapper.getValue(message.rtt_minimum));
            part.setSegmentsOut(ProtocolBufferWrapper.getValue(message.segments_out));
            part.setServiceAccess(ProtocolBufferWrapper.getValue(message.service_access));
            part.setSize(ProtocolBufferWrapper.getValue(message.size));
            part.setTargetRtt(ProtocolBufferWrapper.getValue(message.target_rtt));
            part.setTcpCaState(ProtocolBufferWrapper.getValue(message.tcp_ca_state));
            part.setTcpOptions(ProtocolBufferWrapper.getValue(message.tcp_options));
            part.setTcpState(ProtocolBufferWrapper.getValue(message.tcp_state));
            part.setThreadId(ProtocolBufferWrapper.getValue(message.thread_id));
            part.setThreadsNumber(ProtocolBufferWrapper.getValue(message.threads_number));
            part.setThroughputTypeId(ProtocolBufferWrapper.getValue(message.throughput_type_id));
            part.setTimeElapsed(ProtocolBufferWrapper.getValue(message.time_elapsed));
            part.setTypeTest(ProtocolBufferWrapper.getValue(message.type_test));
            part.setUrl(ProtocolBufferWrapper.getValue(message.url));
            part.setUrlResult(ProtocolBufferWrapper.getValue(message.url_result));
            part.setUserAgent(ProtocolBufferWrapper.getValue(message.user_agent));
            part.setVarDirectory(ProtocolBufferWrapper.getValue(message.var_directory));
            part.setVolume(ProtocolBufferWrapper.getValue(message.volume));
            part.setWorkingDirectory(ProtocolBufferWrapper.getValue(message.working_directory));
        }
        return part;
    }

    @Override
    public Shooter generateProtocolBufferFromKpi(ShooterKpiPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        Shooter.Builder builder = new Shooter.Builder();
        builder.sid(ProtocolBufferWrapper.getValue(part.getSid()));
        builder.date_iso8601_with_timezone(ProtocolBufferWrapper.getValue(part.getDateMscore()));
        builder.mscore_version(ProtocolBufferWrapper.getValue(part.getMscoreVersion()));
        builder.process_identifier(ProtocolBufferWrapper.getValue(part.getProcessIdentifier()));
        builder.tcp_congestion_control_machine(ProtocolBufferWrapper.getValue(part.getTcpCongestion()));
        builder.jitter_buffer_overflow(ProtocolBufferWrapper.getValue(part.getJitterBufferOverflow()));
        builder.jitter_buffer_underrun(ProtocolBufferWrapper.getValue(part.getJitterBufferUnderun()));
        builder.root_cause_analysis_1(ProtocolBufferWrapper.getValue(part.getRcaCause1()));
        builder.root_cause_analysis_2(ProtocolBufferWrapper.getValue(part.getRcaCause2()));
        builder.root_cause_analysis_3(ProtocolBufferWrapper.getValue(part.getRcaCause3()));
        builder.th(ProtocolBufferWrapper.getValue(part.getThroughput()));
        builder.terminaison_id(ProtocolBufferWrapper.getValue(part.getEndId()));
        builder.terminaison_codemsg(ProtocolBufferWrapper.getValue(part.getTerminaisonCode()));
        builder.achievable_throughput(ProtocolBufferWrapper.getValue(part.getAchievableThroughput()));
        builder.acknowledgements_in(ProtocolBufferWrapper.getValue(part.getAcknowledgementsIn()));
        builder.cpu_load_percent(ProtocolBufferWrapper.getValue(part.getCpuLoadPercent()));
        builder.direction(ProtocolBufferWrapper.getValue(part.getDirection()));
        builder.geo_ip_as(ProtocolBufferWrapper.getValue(part.getGeoIpAs()));
        builder.geo_ip_city(ProtocolBufferWrapper.getValue(part.getGeoIpCity()));
        builder.geo_ip_country(ProtocolBufferWrapper.getValue(part.getGeoIpCountry()));
        builder.initial_receiver_window_size(ProtocolBufferWrapper.getValue(part.getInitialReceiverWindowSize()));
        builder.ip_port_destination(ProtocolBufferWrapper.getValue(part.getIpPortDestination()));
        builder.ip_port_source(ProtocolBufferWrapper.getValue(part.getIpPortSource()));
        builder.jitter_average(ProtocolBufferWrapper.getValue(part.getJitterAverage()));
        builder.jitter_maximum(ProtocolBufferWrapper.getValue(part.getJitterMaximum()));
        builder.jitter_minimum(ProtocolBufferWrapper.getValue(part.getJitterMinimum()));
        builder.maximum_receiver_window_size(ProtocolBufferWrapper.getValue(part.getMaximumReceiverWindowSize()));
        builder.mean_opinion_score(ProtocolBufferWrapper.getValue(part.getMeanOpinionScore()));
        builder.memory_load_percent(ProtocolBufferWrapper.getValue(part.getMemoryLoadPercent()));
        builder.mscore_custom_string1(ProtocolBufferWrapper.getValue(part.getMscoreCustomString1()));
        builder.mscore_custom_string10(ProtocolBufferWrapper.getValue(part.getMscoreCustomString10()));
        builder.mscore_custom_string11(ProtocolBufferWrapper.getValue(part.getMscoreCustomString11()));
        builder.mscore_custom_string12(ProtocolBufferWrapper.getValue(part.getMscoreCustomString12()));
        builder.mscore_custom_string13(ProtocolBufferWrapper.getValue(part.getMscoreCustomString13()));
        builder.mscore_custom_string14(ProtocolBufferWrapper.getValue(part.getMscoreCustomString14()));
        builder.mscore_custom_string15(ProtocolBufferWrapper.getValue(part.getMscoreCustomString15()));
        builder.mscore_custom_string2(ProtocolBufferWrapper.getValue(part.getMscoreCustomString2()));
        builder.mscore_custom_string3(ProtocolBufferWrapper.getValue(part.getMscoreCustomString3()));
        builder.mscore_custom_string4(ProtocolBufferWrapper.getValue(part.getMscoreCustomString4()));
        builder.mscore_custom_string5(ProtocolBufferWrapper.getValue(part.getMscoreCustomString5()));
        builder.mscore_custom_string6(ProtocolBufferWrapper.getValue(part.getMscoreCustomString6()));
        builder.mscore_custom_string7(ProtocolBufferWrapper.getValue(part.getMscoreCustomString7()));
        builder.mscore_custom_string8(ProtocolBufferWrapper.getValue(part.getMscoreCustomString8()));
        builder.mscore_custom_string9(ProtocolBufferWrapper.getValue(part.getMscoreCustomString9()));
        builder.net_throughput_rx(ProtocolBufferWrapper.getValue(part.getNetThroughputRx()));
        builder.net_throughput_tx(ProtocolBufferWrapper.getValue(part.getNetThroughputTx()));
        builder.number_rtt(ProtocolBufferWrapper.getValue(part.getNumberRtt()));
        builder.number_sockets_configuration(ProtocolBufferWrapper.getValue(part.getNumberSocketsConfiguration()));
        builder.number_syn(ProtocolBufferWrapper.getValue(part.getNumberSyn()));
        builder.number_syn_ack(ProtocolBufferWrapper.getValue(part.getNumberSynAck()));
        builder.number_tests(ProtocolBufferWrapper.getValue(part.getNumberTests()));
        builder.percentile10_bif(ProtocolBufferWrapper.getValue(part.getPercentile10Bif()));
        builder.percentile10_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile10BurstDownloadSentBytes()));
        builder.percentile10_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(part.getPercentile10BurstUploadReceivedBytes()));
        builder.percentile10_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile10BurstUploadSentBytes()));
        builder.percentile10_interack(ProtocolBufferWrapper.getValue(part.getPercentile10Interack()));
        builder.percentile10_rtt(ProtocolBufferWrapper.getValue(part.getPercentile10Rtt()));
        builder.percentile10_rwin(ProtocolBufferWrapper.getValue(part.getPercentile10Rwin()));
        builder.percentile10_throughput(ProtocolBufferWrapper.getValue(part.getPercentile10Throughput()));
        builder.percentile50_bif(ProtocolBufferWrapper.getValue(part.getPercentile50Bif()));
        builder.percentile50_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile50BurstDownloadSentBytes()));
        builder.percentile50_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(part.getPercentile50BurstUploadReceivedBytes()));
        builder.percentile50_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile50BurstUploadSentBytes()));
        builder.percentile50_interack(ProtocolBufferWrapper.getValue(part.getPercentile50Interack()));
        builder.percentile50_rtt(ProtocolBufferWrapper.getValue(part.getPercentile50Rtt()));
        builder.percentile50_rwin(ProtocolBufferWrapper.getValue(part.getPercentile50Rwin()));
        builder.percentile50_throughput(ProtocolBufferWrapper.getValue(part.getPercentile50Throughput()));
        builder.percentile90_bif(ProtocolBufferWrapper.getValue(part.getPercentile90Bif()));
        builder.percentile90_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile90BurstDownloadSentBytes()));
        builder.percentile90_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(part.getPercentile90BurstUploadReceivedBytes()));
        builder.percentile90_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(part.getPercentile90BurstUploadSentBytes()));
        builder.percentile90_interack(ProtocolBufferWrapper.getValue(part.getPercentile90Interack()));
        builder.percentile90_rtt(ProtocolBufferWrapper.getValue(part.getPercentile90Rtt()));
        builder.percentile90_rwin(ProtocolBufferWrapper.getValue(part.getPercentile90Rwin()));
        builder.percentile90_throughput(ProtocolBufferWrapper.getValue(part.getPercentile90Throughput()));
        builder.port(ProtocolBufferWrapper.getValue(part.getPort()));
        builder.retransmitted(ProtocolBufferWrapper.getValue(part.getRetransmitted()));
        builder.retransmitted_percent(ProtocolBufferWrapper.getValue(part.getRetransmittedPercent()));
        builder.retransmitted_rto(ProtocolBufferWrapper.getValue(part.getRetransmittedRto()));
        builder.retransmitted_sack(ProtocolBufferWrapper.getValue(part.getRetransmittedSack()));
        builder.root_cause_analysis_congestion_percent(ProtocolBufferWrapper.getValue(part.getRootCauseAnalysisCongestionPercent()));
        builder.root_cause_analysis_cwnd_percent(ProtocolBufferWrapper.getValue(part.getRootCauseAnalysisCwndPercent()));
        builder.root_cause_analysis_retrans_percent(ProtocolBufferWrapper.getValue(part.getRootCauseAnalysisRetransPercent()));
        builder.root_cause_analysis_rwin_percent(ProtocolBufferWrapper.getValue(part.getRootCauseAnalysisRwinPercent()));
        builder.root_cause_analysis_stall_percent(ProtocolBufferWrapper.getValue(part.getRootCauseAnalysisStallPercent()));
        builder.rtt_average(ProtocolBufferWrapper.getValue(part.getRttAverage()));
        builder.rtt_maximum(ProtocolBufferWrapper.getValue(part.getRttMaximum()));
        builder.rtt_minimum(ProtocolBufferWrapper.getValue(part.getRttMinimum()));
        builder.segments_out(ProtocolBufferWrapper.getValue(part.getSegmentsOut()));
        builder.service_access(ProtocolBufferWrapper.getValue(part.getServiceAccess()));
        builder.size(ProtocolBufferWrapper.getValue(part.getSize()));
        builder.target_rtt(ProtocolBufferWrapper.getValue(part.getTargetRtt()));
        builder.tcp_ca_state(ProtocolBufferWrapper.getValue(part.getTcpCaState()));
        builder.tcp_options(ProtocolBufferWrapper.getValue(part.getTcpOptions()));
        builder.tcp_state(ProtocolBufferWrapper.getValue(part.getTcpState()));
        builder.thread_id(ProtocolBufferWrapper.getValue(part.getThreadId()));
        builder.threads_number(ProtocolBufferWrapper.getValue(part.getThreadsNumber()));
        builder.throughput_type_id(ProtocolBufferWrapper.getValue(part.getThroughputTypeId()));
        builder.time_elapsed(ProtocolBufferWrapper.getValue(part.getTimeElapsed()));
        builder.type_test(ProtocolBufferWrapper.getValue(part.getTypeTest()));
        builder.url(ProtocolBufferWrapper.getValue(part.getUrl()));
        builder.url_result(ProtocolBufferWrapper.getValue(part.getUrlResult()));
        builder.user_agent(ProtocolBufferWrapper.getValue(part.getUserAgent()));
        builder.var_directory(ProtocolBufferWrapper.getValue(part.getVarDirectory()));
        builder.volume(ProtocolBufferWrapper.getValue(part.getVolume()));
        builder.working_directory(ProtocolBufferWrapper.getValue(part.getWorkingDirectory()));
        return builder.build();
    }
}

package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Shooter KPI part: the result of one throughput test (shooter or mScore), as the shooter
 * scenarios and the mScore result parser fill it: how it ended, its volume and throughput, and
 * the TCP statistics, percentiles and custom fields the test server returns.
 */
@DatabaseTable(tableName = ShooterKpiPart.TABLE_NAME)
public class ShooterKpiPart extends KpiPart {
    public static final String TABLE_NAME = "shooter_kpipart";
    public static final String FIELD_ID = "shooter_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "shooter_achievable_throughput")
    private Double mAchievableThroughput;
    @DatabaseField(columnName = "shooter_acknowledgements_in")
    private Integer mAcknowledgementsIn;
    @DatabaseField(columnName = "shooter_cpu_load_percent")
    private Double mCpuLoadPercent;
    @DatabaseField(columnName = "shooter_date_mscore")
    private String mDateMscore;
    @DatabaseField(columnName = "shooter_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "shooter_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "shooter_geo_ip_as")
    private String mGeoIpAs;
    @DatabaseField(columnName = "shooter_geo_ip_city")
    private String mGeoIpCity;
    @DatabaseField(columnName = "shooter_geo_ip_country")
    private String mGeoIpCountry;
    @DatabaseField(columnName = "shooter_initial_receiver_window_size")
    private Long mInitialReceiverWindowSize;
    @DatabaseField(columnName = "shooter_ip_port_destination")
    private String mIpPortDestination;
    @DatabaseField(columnName = "shooter_ip_port_source")
    private String mIpPortSource;
    @DatabaseField(columnName = "shooter_jitter_average")
    private Long mJitterAverage;
    @DatabaseField(columnName = "shooter_jitter_buffer_overflow")
    private Integer mJitterBufferOverflow;
    @DatabaseField(columnName = "shooter_jitter_buffer_underun")
    private Integer mJitterBufferUnderun;
    @DatabaseField(columnName = "shooter_jitter_maximum")
    private Long mJitterMaximum;
    @DatabaseField(columnName = "shooter_jitter_minimum")
    private Long mJitterMinimum;
    @DatabaseField(columnName = "shooter_maximum_receiver_window_size")
    private Long mMaximumReceiverWindowSize;
    @DatabaseField(columnName = "shooter_mean_opinion_score")
    private Float mMeanOpinionScore;
    @DatabaseField(columnName = "shooter_memory_load_percent")
    private Double mMemoryLoadPercent;
    @DatabaseField(columnName = "shooter_mscore_custom_string_1")
    private String mMscoreCustomString1;
    @DatabaseField(columnName = "shooter_mscore_custom_string_10")
    private String mMscoreCustomString10;
    @DatabaseField(columnName = "shooter_mscore_custom_string_11")
    private String mMscoreCustomString11;
    @DatabaseField(columnName = "shooter_mscore_custom_string_12")
    private String mMscoreCustomString12;
    @DatabaseField(columnName = "shooter_mscore_custom_string_13")
    private String mMscoreCustomString13;
    @DatabaseField(columnName = "shooter_mscore_custom_string_14")
    private String mMscoreCustomString14;
    @DatabaseField(columnName = "shooter_mscore_custom_string_15")
    private String mMscoreCustomString15;
    @DatabaseField(columnName = "shooter_mscore_custom_string_2")
    private String mMscoreCustomString2;
    @DatabaseField(columnName = "shooter_mscore_custom_string_3")
    private String mMscoreCustomString3;
    @DatabaseField(columnName = "shooter_mscore_custom_string_4")
    private String mMscoreCustomString4;
    @DatabaseField(columnName = "shooter_mscore_custom_string_5")
    private String mMscoreCustomString5;
    @DatabaseField(columnName = "shooter_mscore_custom_string_6")
    private String mMscoreCustomString6;
    @DatabaseField(columnName = "shooter_mscore_custom_string_7")
    private String mMscoreCustomString7;
    @DatabaseField(columnName = "shooter_mscore_custom_string_8")
    private String mMscoreCustomString8;
    @DatabaseField(columnName = "shooter_mscore_custom_string_9")
    private String mMscoreCustomString9;
    @DatabaseField(columnName = "shooter_mscore_version")
    private Integer mMscoreVersion;
    @DatabaseField(columnName = "shooter_net_throughput_rx")
    private Double mNetThroughputRx;
    @DatabaseField(columnName = "shooter_net_throughput_tx")
    private Double mNetThroughputTx;
    @DatabaseField(columnName = "shooter_number_rtt")
    private Integer mNumberRtt;
    @DatabaseField(columnName = "shooter_number_sockets_configuration")
    private Integer mNumberSocketsConfiguration;
    @DatabaseField(columnName = "shooter_number_syn")
    private Integer mNumberSyn;
    @DatabaseField(columnName = "shooter_number_syn_ack")
    private Integer mNumberSynAck;
    @DatabaseField(columnName = "shooter_number_tests")
    private Integer mNumberTests;
    @DatabaseField(columnName = "shooter_percentile_10_bif")
    private Long mPercentile10Bif;
    @DatabaseField(columnName = "shooter_percentile_10_burst_download_sent_bytes")
    private Integer mPercentile10BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_10_burst_upload_received_bytes")
    private Integer mPercentile10BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile_10_burst_upload_sent_bytes")
    private Integer mPercentile10BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_10_interack")
    private Long mPercentile10Interack;
    @DatabaseField(columnName = "shooter_percentile_10_rtt")
    private Long mPercentile10Rtt;
    @DatabaseField(columnName = "shooter_percentile_10_rwin")
    private Long mPercentile10Rwin;
    @DatabaseField(columnName = "shooter_percentile_10_throughput")
    private Double mPercentile10Throughput;
    @DatabaseField(columnName = "shooter_percentile_50_bif")
    private Long mPercentile50Bif;
    @DatabaseField(columnName = "shooter_percentile_50_burst_download_sent_bytes")
    private Integer mPercentile50BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_50_burst_upload_received_bytes")
    private Integer mPercentile50BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile_50_burst_upload_sent_bytes")
    private Integer mPercentile50BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_50_interack")
    private Long mPercentile50Interack;
    @DatabaseField(columnName = "shooter_percentile_50_rtt")
    private Long mPercentile50Rtt;
    @DatabaseField(columnName = "shooter_percentile_50_rwin")
    private Long mPercentile50Rwin;
    @DatabaseField(columnName = "shooter_percentile_50_throughput")
    private Double mPercentile50Throughput;
    @DatabaseField(columnName = "shooter_percentile_90_bif")
    private Long mPercentile90Bif;
    @DatabaseField(columnName = "shooter_percentile_90_burst_download_sent_bytes")
    private Integer mPercentile90BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_90_burst_upload_received_bytes")
    private Integer mPercentile90BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile_90_burst_upload_sent_bytes")
    private Integer mPercentile90BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile_90_interack")
    private Long mPercentile90Interack;
    @DatabaseField(columnName = "shooter_percentile_90_rtt")
    private Long mPercentile90Rtt;
    @DatabaseField(columnName = "shooter_percentile_90_rwin")
    private Long mPercentile90Rwin;
    @DatabaseField(columnName = "shooter_percentile_90_throughput")
    private Double mPercentile90Throughput;
    @DatabaseField(columnName = "shooter_port")
    private Integer mPort;
    @DatabaseField(columnName = "shooter_process_identifier")
    private Integer mProcessIdentifier;
    @DatabaseField(columnName = "shooter_rca_cause_1")
    private String mRcaCause1;
    @DatabaseField(columnName = "shooter_rca_cause_2")
    private String mRcaCause2;
    @DatabaseField(columnName = "shooter_rca_cause_3")
    private String mRcaCause3;
    @DatabaseField(columnName = "shooter_retransmitted")
    private Integer mRetransmitted;
    @DatabaseField(columnName = "shooter_retransmitted_percent")
    private Double mRetransmittedPercent;
    @DatabaseField(columnName = "shooter_retransmitted_rto")
    private Integer mRetransmittedRto;
    @DatabaseField(columnName = "shooter_retransmitted_sack")
    private Integer mRetransmittedSack;
    @DatabaseField(columnName = "shooter_root_cause_analysis_congestion_percent")
    private Double mRootCauseAnalysisCongestionPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_cwnd_percent")
    private Double mRootCauseAnalysisCwndPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_retrans_percent")
    private Double mRootCauseAnalysisRetransPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_rwin_percent")
    private Double mRootCauseAnalysisRwinPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_stall_percent")
    private Double mRootCauseAnalysisStallPercent;
    @DatabaseField(columnName = "shooter_rtt_average")
    private Long mRttAverage;
    @DatabaseField(columnName = "shooter_rtt_maximum")
    private Long mRttMaximum;
    @DatabaseField(columnName = "shooter_rtt_minimum")
    private Long mRttMinimum;
    @DatabaseField(columnName = "shooter_score_module")
    private Integer mScoreModule;
    @DatabaseField(columnName = "shooter_segments_out")
    private Integer mSegmentsOut;
    @DatabaseField(columnName = "shooter_service_access")
    private Long mServiceAccess;
    @DatabaseField(columnName = "shooter_sid")
    private String mSid;
    @DatabaseField(columnName = "shooter_size")
    private Long mSize;
    @DatabaseField(columnName = "shooter_target_rtt")
    private Long mTargetRtt;
    @DatabaseField(columnName = "shooter_tcp_ca_state")
    private Integer mTcpCaState;
    @DatabaseField(columnName = "shooter_tcp_congestion")
    private String mTcpCongestion;
    @DatabaseField(columnName = "shooter_tcp_options")
    private String mTcpOptions;
    @DatabaseField(columnName = "shooter_tcp_state")
    private Integer mTcpState;
    @DatabaseField(columnName = "shooter_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "shooter_thread_id")
    private Long mThreadId;
    @DatabaseField(columnName = "shooter_threads_number")
    private Integer mThreadsNumber;
    @DatabaseField(columnName = "shooter_throughput")
    private Double mThroughput;
    @DatabaseField(columnName = "shooter_throughput_type_id")
    private Integer mThroughputTypeId;
    @DatabaseField(columnName = "shooter_time_elapsed")
    private Long mTimeElapsed;
    @DatabaseField(columnName = "shooter_type_test")
    private String mTypeTest;
    @DatabaseField(columnName = "shooter_url")
    private String mUrl;
    @DatabaseField(columnName = "shooter_url_result")
    private String mUrlResult;
    @DatabaseField(columnName = "shooter_user_agent")
    private String mUserAgent;
    @DatabaseField(columnName = "shooter_var_directory")
    private Double mVarDirectory;
    @DatabaseField(columnName = "shooter_volume")
    private Long mVolume;
    @DatabaseField(columnName = "shooter_working_directory")
    private Double mWorkingDirectory;

    public ShooterKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Double getAchievableThroughput() { return mAchievableThroughput; }
    public void setAchievableThroughput(Double value) { mAchievableThroughput = value; }
    public Integer getAcknowledgementsIn() { return mAcknowledgementsIn; }
    public void setAcknowledgementsIn(Integer value) { mAcknowledgementsIn = value; }
    public Double getCpuLoadPercent() { return mCpuLoadPercent; }
    public void setCpuLoadPercent(Double value) { mCpuLoadPercent = value; }
    public String getDateMscore() { return mDateMscore; }
    public void setDateMscore(String value) { mDateMscore = value; }
    public Integer getDirection() { return mDirection; }
    public void setDirection(Integer value) { mDirection = value; }
    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer value) { mEndId = value; }
    public String getGeoIpAs() { return mGeoIpAs; }
    public void setGeoIpAs(String value) { mGeoIpAs = value; }
    public String getGeoIpCity() { return mGeoIpCity; }
    public void setGeoIpCity(String value) { mGeoIpCity = value; }
    public String getGeoIpCountry() { return mGeoIpCountry; }
    public void setGeoIpCountry(String value) { mGeoIpCountry = value; }
    public Long getInitialReceiverWindowSize() { return mInitialReceiverWindowSize; }
    public void setInitialReceiverWindowSize(Long value) { mInitialReceiverWindowSize = value; }
    public String getIpPortDestination() { return mIpPortDestination; }
    public void setIpPortDestination(String value) { mIpPortDestination = value; }
    public String getIpPortSource() { return mIpPortSource; }
    public void setIpPortSource(String value) { mIpPortSource = value; }
    public Long getJitterAverage() { return mJitterAverage; }
    public void setJitterAverage(Long value) { mJitterAverage = value; }
    public Integer getJitterBufferOverflow() { return mJitterBufferOverflow; }
    public void setJitterBufferOverflow(Integer value) { mJitterBufferOverflow = value; }
    public Integer getJitterBufferUnderun() { return mJitterBufferUnderun; }
    public void setJitterBufferUnderun(Integer value) { mJitterBufferUnderun = value; }
    public Long getJitterMaximum() { return mJitterMaximum; }
    public void setJitterMaximum(Long value) { mJitterMaximum = value; }
    public Long getJitterMinimum() { return mJitterMinimum; }
    public void setJitterMinimum(Long value) { mJitterMinimum = value; }
    public Long getMaximumReceiverWindowSize() { return mMaximumReceiverWindowSize; }
    public void setMaximumReceiverWindowSize(Long value) { mMaximumReceiverWindowSize = value; }
    public Float getMeanOpinionScore() { return mMeanOpinionScore; }
    public void setMeanOpinionScore(Float value) { mMeanOpinionScore = value; }
    public Double getMemoryLoadPercent() { return mMemoryLoadPercent; }
    public void setMemoryLoadPercent(Double value) { mMemoryLoadPercent = value; }
    public String getMscoreCustomString1() { return mMscoreCustomString1; }
    public void setMscoreCustomString1(String value) { mMscoreCustomString1 = value; }
    public String getMscoreCustomString10() { return mMscoreCustomString10; }
    public void setMscoreCustomString10(String value) { mMscoreCustomString10 = value; }
    public String getMscoreCustomString11() { return mMscoreCustomString11; }
    public void setMscoreCustomString11(String value) { mMscoreCustomString11 = value; }
    public String getMscoreCustomString12() { return mMscoreCustomString12; }
    public void setMscoreCustomString12(String value) { mMscoreCustomString12 = value; }
    public String getMscoreCustomString13() { return mMscoreCustomString13; }
    public void setMscoreCustomString13(String value) { mMscoreCustomString13 = value; }
    public String getMscoreCustomString14() { return mMscoreCustomString14; }
    public void setMscoreCustomString14(String value) { mMscoreCustomString14 = value; }
    public String getMscoreCustomString15() { return mMscoreCustomString15; }
    public void setMscoreCustomString15(String value) { mMscoreCustomString15 = value; }
    public String getMscoreCustomString2() { return mMscoreCustomString2; }
    public void setMscoreCustomString2(String value) { mMscoreCustomString2 = value; }
    public String getMscoreCustomString3() { return mMscoreCustomString3; }
    public void setMscoreCustomString3(String value) { mMscoreCustomString3 = value; }
    public String getMscoreCustomString4() { return mMscoreCustomString4; }
    public void setMscoreCustomString4(String value) { mMscoreCustomString4 = value; }
    public String getMscoreCustomString5() { return mMscoreCustomString5; }
    public void setMscoreCustomString5(String value) { mMscoreCustomString5 = value; }
    public String getMscoreCustomString6() { return mMscoreCustomString6; }
    public void setMscoreCustomString6(String value) { mMscoreCustomString6 = value; }
    public String getMscoreCustomString7() { return mMscoreCustomString7; }
    public void setMscoreCustomString7(String value) { mMscoreCustomString7 = value; }
    public String getMscoreCustomString8() { return mMscoreCustomString8; }
    public void setMscoreCustomString8(String value) { mMscoreCustomString8 = value; }
    public String getMscoreCustomString9() { return mMscoreCustomString9; }
    public void setMscoreCustomString9(String value) { mMscoreCustomString9 = value; }
    public Integer getMscoreVersion() { return mMscoreVersion; }
    public void setMscoreVersion(Integer value) { mMscoreVersion = value; }
    public Double getNetThroughputRx() { return mNetThroughputRx; }
    public void setNetThroughputRx(Double value) { mNetThroughputRx = value; }
    public Double getNetThroughputTx() { return mNetThroughputTx; }
    public void setNetThroughputTx(Double value) { mNetThroughputTx = value; }
    public Integer getNumberRtt() { return mNumberRtt; }
    public void setNumberRtt(Integer value) { mNumberRtt = value; }
    public Integer getNumberSocketsConfiguration() { return mNumberSocketsConfiguration; }
    public void setNumberSocketsConfiguration(Integer value) { mNumberSocketsConfiguration = value; }
    public Integer getNumberSyn() { return mNumberSyn; }
    public void setNumberSyn(Integer value) { mNumberSyn = value; }
    public Integer getNumberSynAck() { return mNumberSynAck; }
    public void setNumberSynAck(Integer value) { mNumberSynAck = value; }
    public Integer getNumberTests() { return mNumberTests; }
    public void setNumberTests(Integer value) { mNumberTests = value; }
    public Long getPercentile10Bif() { return mPercentile10Bif; }
    public void setPercentile10Bif(Long value) { mPercentile10Bif = value; }
    public Integer getPercentile10BurstDownloadSentBytes() { return mPercentile10BurstDownloadSentBytes; }
    public void setPercentile10BurstDownloadSentBytes(Integer value) { mPercentile10BurstDownloadSentBytes = value; }
    public Integer getPercentile10BurstUploadReceivedBytes() { return mPercentile10BurstUploadReceivedBytes; }
    public void setPercentile10BurstUploadReceivedBytes(Integer value) { mPercentile10BurstUploadReceivedBytes = value; }
    public Integer getPercentile10BurstUploadSentBytes() { return mPercentile10BurstUploadSentBytes; }
    public void setPercentile10BurstUploadSentBytes(Integer value) { mPercentile10BurstUploadSentBytes = value; }
    public Long getPercentile10Interack() { return mPercentile10Interack; }
    public void setPercentile10Interack(Long value) { mPercentile10Interack = value; }
    public Long getPercentile10Rtt() { return mPercentile10Rtt; }
    public void setPercentile10Rtt(Long value) { mPercentile10Rtt = value; }
    public Long getPercentile10Rwin() { return mPercentile10Rwin; }
    public void setPercentile10Rwin(Long value) { mPercentile10Rwin = value; }
    public Double getPercentile10Throughput() { return mPercentile10Throughput; }
    public void setPercentile10Throughput(Double value) { mPercentile10Throughput = value; }
    public Long getPercentile50Bif() { return mPercentile50Bif; }
    public void setPercentile50Bif(Long value) { mPercentile50Bif = value; }
    public Integer getPercentile50BurstDownloadSentBytes() { return mPercentile50BurstDownloadSentBytes; }
    public void setPercentile50BurstDownloadSentBytes(Integer value) { mPercentile50BurstDownloadSentBytes = value; }
    public Integer getPercentile50BurstUploadReceivedBytes() { return mPercentile50BurstUploadReceivedBytes; }
    public void setPercentile50BurstUploadReceivedBytes(Integer value) { mPercentile50BurstUploadReceivedBytes = value; }
    public Integer getPercentile50BurstUploadSentBytes() { return mPercentile50BurstUploadSentBytes; }
    public void setPercentile50BurstUploadSentBytes(Integer value) { mPercentile50BurstUploadSentBytes = value; }
    public Long getPercentile50Interack() { return mPercentile50Interack; }
    public void setPercentile50Interack(Long value) { mPercentile50Interack = value; }
    public Long getPercentile50Rtt() { return mPercentile50Rtt; }
    public void setPercentile50Rtt(Long value) { mPercentile50Rtt = value; }
    public Long getPercentile50Rwin() { return mPercentile50Rwin; }
    public void setPercentile50Rwin(Long value) { mPercentile50Rwin = value; }
    public Double getPercentile50Throughput() { return mPercentile50Throughput; }
    public void setPercentile50Throughput(Double value) { mPercentile50Throughput = value; }
    public Long getPercentile90Bif() { return mPercentile90Bif; }
    public void setPercentile90Bif(Long value) { mPercentile90Bif = value; }
    public Integer getPercentile90BurstDownloadSentBytes() { return mPercentile90BurstDownloadSentBytes; }
    public void setPercentile90BurstDownloadSentBytes(Integer value) { mPercentile90BurstDownloadSentBytes = value; }
    public Integer getPercentile90BurstUploadReceivedBytes() { return mPercentile90BurstUploadReceivedBytes; }
    public void setPercentile90BurstUploadReceivedBytes(Integer value) { mPercentile90BurstUploadReceivedBytes = value; }
    public Integer getPercentile90BurstUploadSentBytes() { return mPercentile90BurstUploadSentBytes; }
    public void setPercentile90BurstUploadSentBytes(Integer value) { mPercentile90BurstUploadSentBytes = value; }
    public Long getPercentile90Interack() { return mPercentile90Interack; }
    public void setPercentile90Interack(Long value) { mPercentile90Interack = value; }
    public Long getPercentile90Rtt() { return mPercentile90Rtt; }
    public void setPercentile90Rtt(Long value) { mPercentile90Rtt = value; }
    public Long getPercentile90Rwin() { return mPercentile90Rwin; }
    public void setPercentile90Rwin(Long value) { mPercentile90Rwin = value; }
    public Double getPercentile90Throughput() { return mPercentile90Throughput; }
    public void setPercentile90Throughput(Double value) { mPercentile90Throughput = value; }
    public Integer getPort() { return mPort; }
    public void setPort(Integer value) { mPort = value; }
    public Integer getProcessIdentifier() { return mProcessIdentifier; }
    public void setProcessIdentifier(Integer value) { mProcessIdentifier = value; }
    public String getRcaCause1() { return mRcaCause1; }
    public void setRcaCause1(String value) { mRcaCause1 = value; }
    public String getRcaCause2() { return mRcaCause2; }
    public void setRcaCause2(String value) { mRcaCause2 = value; }
    public String getRcaCause3() { return mRcaCause3; }
    public void setRcaCause3(String value) { mRcaCause3 = value; }
    public Integer getRetransmitted() { return mRetransmitted; }
    public void setRetransmitted(Integer value) { mRetransmitted = value; }
    public Double getRetransmittedPercent() { return mRetransmittedPercent; }
    public void setRetransmittedPercent(Double value) { mRetransmittedPercent = value; }
    public Integer getRetransmittedRto() { return mRetransmittedRto; }
    public void setRetransmittedRto(Integer value) { mRetransmittedRto = value; }
    public Integer getRetransmittedSack() { return mRetransmittedSack; }
    public void setRetransmittedSack(Integer value) { mRetransmittedSack = value; }
    public Double getRootCauseAnalysisCongestionPercent() { return mRootCauseAnalysisCongestionPercent; }
    public void setRootCauseAnalysisCongestionPercent(Double value) { mRootCauseAnalysisCongestionPercent = value; }
    public Double getRootCauseAnalysisCwndPercent() { return mRootCauseAnalysisCwndPercent; }
    public void setRootCauseAnalysisCwndPercent(Double value) { mRootCauseAnalysisCwndPercent = value; }
    public Double getRootCauseAnalysisRetransPercent() { return mRootCauseAnalysisRetransPercent; }
    public void setRootCauseAnalysisRetransPercent(Double value) { mRootCauseAnalysisRetransPercent = value; }
    public Double getRootCauseAnalysisRwinPercent() { return mRootCauseAnalysisRwinPercent; }
    public void setRootCauseAnalysisRwinPercent(Double value) { mRootCauseAnalysisRwinPercent = value; }
    public Double getRootCauseAnalysisStallPercent() { return mRootCauseAnalysisStallPercent; }
    public void setRootCauseAnalysisStallPercent(Double value) { mRootCauseAnalysisStallPercent = value; }
    public Long getRttAverage() { return mRttAverage; }
    public void setRttAverage(Long value) { mRttAverage = value; }
    public Long getRttMaximum() { return mRttMaximum; }
    public void setRttMaximum(Long value) { mRttMaximum = value; }
    public Long getRttMinimum() { return mRttMinimum; }
    public void setRttMinimum(Long value) { mRttMinimum = value; }
    public Integer getScoreModule() { return mScoreModule; }
    public void setScoreModule(Integer value) { mScoreModule = value; }
    public Integer getSegmentsOut() { return mSegmentsOut; }
    public void setSegmentsOut(Integer value) { mSegmentsOut = value; }
    public Long getServiceAccess() { return mServiceAccess; }
    public void setServiceAccess(Long value) { mServiceAccess = value; }
    public String getSid() { return mSid; }
    public void setSid(String value) { mSid = value; }
    public Long getSize() { return mSize; }
    public void setSize(Long value) { mSize = value; }
    public Long getTargetRtt() { return mTargetRtt; }
    public void setTargetRtt(Long value) { mTargetRtt = value; }
    public Integer getTcpCaState() { return mTcpCaState; }
    public void setTcpCaState(Integer value) { mTcpCaState = value; }
    public String getTcpCongestion() { return mTcpCongestion; }
    public void setTcpCongestion(String value) { mTcpCongestion = value; }
    public String getTcpOptions() { return mTcpOptions; }
    public void setTcpOptions(String value) { mTcpOptions = value; }
    public Integer getTcpState() { return mTcpState; }
    public void setTcpState(Integer value) { mTcpState = value; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String value) { mTerminaisonCode = value; }
    public Long getThreadId() { return mThreadId; }
    public void setThreadId(Long value) { mThreadId = value; }
    public Integer getThreadsNumber() { return mThreadsNumber; }
    public void setThreadsNumber(Integer value) { mThreadsNumber = value; }
    public Double getThroughput() { return mThroughput; }
    public void setThroughput(Double value) { mThroughput = value; }
    public Integer getThroughputTypeId() { return mThroughputTypeId; }
    public void setThroughputTypeId(Integer value) { mThroughputTypeId = value; }
    public Long getTimeElapsed() { return mTimeElapsed; }
    public void setTimeElapsed(Long value) { mTimeElapsed = value; }
    public String getTypeTest() { return mTypeTest; }
    public void setTypeTest(String value) { mTypeTest = value; }
    public String getUrl() { return mUrl; }
    public void setUrl(String value) { mUrl = value; }
    public String getUrlResult() { return mUrlResult; }
    public void setUrlResult(String value) { mUrlResult = value; }
    public String getUserAgent() { return mUserAgent; }
    public void setUserAgent(String value) { mUserAgent = value; }
    public Double getVarDirectory() { return mVarDirectory; }
    public void setVarDirectory(Double value) { mVarDirectory = value; }
    public Long getVolume() { return mVolume; }
    public void setVolume(Long value) { mVolume = value; }
    public Double getWorkingDirectory() { return mWorkingDirectory; }
    public void setWorkingDirectory(Double value) { mWorkingDirectory = value; }

    @Override
    public String toString() {
        return mEndId + ";" + mTerminaisonCode + ";" + mDirection + ";" + mVolume + ";" + mThroughput + ";" + mTimeElapsed;
    }
}

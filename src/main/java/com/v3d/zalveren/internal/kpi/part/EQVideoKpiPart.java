package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.config3.ConfigFactory;
import app.kpi2.TelemetryUtils;
import com.v3d.zalveren.internal.kpi.IntegerAppender;
import com.v3d.zalveren.internal.kpi.StringAppender;

@DatabaseTable(tableName = EQVideoKpiPart.TABLE_NAME)
public class EQVideoKpiPart extends KpiPart {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The unknown protocol
     */
    public static final String UNKNOWN_PROTOCOL = "UNKNOWN";

    /**
     * End of video part : Success
     */
    public static final int END_ID_SUCCES = 1;

    /**
     * End of video part : Caf
     */
    public static final int END_ID_CAF = 2;

    /**
     * End of video part : Dropped
     */
    public static final int END_ID_DROP = 3;

    /**
     * End of video part : Timeout
     */
    public static final int END_ID_TIMEOUT = 4;

    /**
     * End of video part : Cancel
     */
    public static final int END_ID_CANCEL = 5;

    /**
     * Table name
     */
    public static final String TABLE_NAME = "video_kpipart";

    /**
     * ID table
     */
    public static final String FIELD_ID = "video_part_id";

    /**
     * ID table
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * End id
     */
    @DatabaseField(columnName = "video_end_id")
    private Integer mEndId = null;

    /**
     * Unlike most fields, its getter has no default and returns null as is.
     */
    @DatabaseField(columnName = "video_extended_code")
    private Integer mExtendedCode = null;

    /**
     * Its getter has no default either, so a code that was never set reads as null.
     */
    @DatabaseField(columnName = "video_terminaison_code")
    private String mTerminaisonCode = null;

    /**
     * Video setup time
     */
    @DatabaseField(columnName = "video_setup_time")
    private Long mSetupTime = null;

    /**
     * PDP setup time
     */
    @DatabaseField(columnName = "video_pdp_setup_time")
    private Long mPdpSetupTime = null;

    /**
     * Service access time
     */
    @DatabaseField(columnName = "video_service_access_time")
    private Long mServiceAccessTime = null;

    /**
     * Initial buffering time
     */
    @DatabaseField(columnName = "video_init_buffering_time")
    private Long mInitBufferingTime = null;

    /**
     * Reproduction time
     */
    @DatabaseField(columnName = "video_reproduction_time")
    private Long mReproductionTime = null;

    /**
     * Tiredown time
     */
    @DatabaseField(columnName = "video_tiredown_time")
    private Long mTiredownTime = null;

    /**
     * PDP release time
     */
    @DatabaseField(columnName = "video_pdp_release_time")
    private Long mPdpReleaseTime = null;

    /**
     * Rebuffering time
     */
    @DatabaseField(columnName = "video_rebuffering_time")
    private Long mRebufferingTime = null;

    /**
     * Buffering count
     */
    @DatabaseField(columnName = "video_buffering_count")
    private Integer mBufferingCount = null;

    /**
     * Activity time on buffer phase (min.)
     */
    @DatabaseField(columnName = "video_activity_time_min_buff")
    private Long mActivityTimeMinBuffering = null;

    /**
     * Activity time on buffer phase (max.)
     */
    @DatabaseField(columnName = "video_activity_time_max_buff")
    private Long mActivityTimeMaxBuffering = null;

    /**
     * Activity time on buffer phase
     */
    @DatabaseField(columnName = "video_activity_time_buff")
    private Long mActivityTimeBuffering = null;

    /**
     * Buffer phase volume (min.)
     */
    @DatabaseField(columnName = "video_volume_min_buff")
    private Long mVolumeMinBuffering = null;

    /**
     * Buffer phase volume (max.)
     */
    @DatabaseField(columnName = "video_volume_max_buff")
    private Long mVolumeMaxBuffering = null;

    /**
     * Buffer phase volume
     */
    @DatabaseField(columnName = "video_volume_buff")
    private Long mVolumeBuffering = null;

    /**
     * Activity time on reproduce phase (min.)
     */
    @DatabaseField(columnName = "video_activity_time_min_reprod")
    private Long mActivityTimeMinReproduction = null;

    /**
     * Activity time on reproduce phase (max.)
     */
    @DatabaseField(columnName = "video_activity_time_max_reprod")
    private Long mActivityTimeMaxReproduction = null;

    /**
     * Activity time on reproduce phase
     */
    @DatabaseField(columnName = "video_activity_time_reprod")
    private Long mActivityTimeReproduction = null;

    /**
     * Reproduce phase volume (min.)
     */
    @DatabaseField(columnName = "video_volume_min_reprod")
    private Long mVolumeMinReproduction = null;

    /**
     * Reproduce phase volume (max.)
     */
    @DatabaseField(columnName = "video_volume_max_reprod")
    private Long mVolumeMaxReproduction = null;

    /**
     * Reproduce phase volume
     */
    @DatabaseField(columnName = "video_volume_reprod")
    private Long mVolumeReproduction = null;

    /**
     * Buffer phase RTT (min.)
     */
    @DatabaseField(columnName = "video_rtt_min_rebuff")
    private Long mRttMinBuffering = null;

    /**
     * Buffer phase RTT (max.)
     */
    @DatabaseField(columnName = "video_rtt_max_rebuff")
    private Long mRttMaxBuffering = null;

    /**
     * Buffer phase RTT (average)
     */
    @DatabaseField(columnName = "video_rtt_avg_buff")
    private Long mRttAverageBuffering = null;

    /**
     * Reproduce phase RTT (min.)
     */
    @DatabaseField(columnName = "video_rtt_min_reprod")
    private Long mRttMinReproduction = null;

    /**
     * Reproduce phase RTT (max.)
     */
    @DatabaseField(columnName = "video_rtt_max_reprod")
    private Long mRttMaxReproduction = null;

    /**
     * Reproduce phase RTT (average)
     */
    @DatabaseField(columnName = "video_rtt_avg_reprod")
    private Long mRttAverageReproduction = null;

    /**
     * Activity time
     */
    @DatabaseField(columnName = "video_activity_time")
    private Long mActivityTime = null;

    /**
     * Volume
     */
    @DatabaseField(columnName = "video_volume")
    private Long mVolume = null;

    /**
     * Percentile buffering
     */
    @DatabaseField(columnName = "video_percentile_buff", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileBuffering = new EQPercentile();

    /**
     * Percentile reproduction
     */
    @DatabaseField(columnName = "video_percentile_reprod", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileReproduction = new EQPercentile();

    /**
     * Service name
     */
    @DatabaseField(columnName = "video_service")
    private String mService = null;

    /**
     * Protocol
     */
    @DatabaseField(columnName = "video_protocol")
    private String mProtocol = null;

    /**
     * Video id
     */
    @DatabaseField(columnName = "video_id")
    private String mVideoId = null;

    /**
     * Video coding rate
     */
    @DatabaseField(columnName = "video_coding_rate")
    private Float mCodingRate = null;

    /**
     * Video encoded protocol
     */
    @DatabaseField(columnName = "video_encoded_protocol")
    private String mEncodedProtocol = null;

    /**
     * Video duration
     */
    @DatabaseField(columnName = "video_duration")
    private Integer mDuration = null;

    /**
     * Video session time
     */
    @DatabaseField(columnName = "video_session_time")
    private Long mSessionTime = null;

    /**
     * Advertising played
     */
    @DatabaseField(columnName = "video_ad_played")
    private Boolean mAdvertisingPlayed = false;

    /**
     * Video quality start
     */
    @DatabaseField(columnName = "video_quality_start")
    private Integer mQualityStart = null;

    /**
     * Video quality end
     */
    @DatabaseField(columnName = "video_quality_end")
    private Integer mQualityEnd = null;

    /**
     * Video quality change number
     */
    @DatabaseField(columnName = "video_quality_change_number")
    private Integer mQualityChangeNumber = null;

    /**
     * Video quality percentile
     */
    @DatabaseField(columnName = "video_quality_percentile", dataType = DataType.SERIALIZABLE)
    private VideoQualityPercentile mVideoQualityPercentile = new VideoQualityPercentile();

    /**
     * Throughput in buffering phase
     */
    private Float mThroughputBuffering;

    /**
     * Min throughput in buffering phase
     */
    private Float mThroughputMinBuffering;

    /**
     * Max throughput in buffering phase
     */
    private Float mThroughputMaxBuffering;

    /**
     * Throughput in reproduction phase
     */
    private Float mThroughputReproduction;

    /**
     * Min throughput in reproduction phase
     */
    private Float mThroughputMinReproduction;

    /**
     * Max throughput in reproduction phase
     */
    private Float mThroughputMaxReproduction;

    /**
     * The KPI text is the semicolon-separated record built by toString. Calling this also
     * recomputes the setup time held in the entity.
     */
    @Override
    public String formatKpi() {
        return this.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.v3d.zalveren.internal.kpi.part.KpiPart#getId()
     */
    @Override
    public int getId() {
        // ORMLite generates this on insert. Until the part has been created in the table it reads
        // as 0.
        return mId;
    }

    /**
     * @return activityTimeBuffering
     */
    public Long getActivityTimeBuffering() {
        // Null is reported as 0, so a missing measurement looks the same as a real zero here. Use
        // the getProto* variant where that difference matters.
        return mActivityTimeBuffering != null ? mActivityTimeBuffering : 0L;
    }

    /**
     * @return activityTimeMaxBuffering
     */
    public Long getActivityTimeMaxBuffering() {
        return mActivityTimeMaxBuffering != null ? mActivityTimeMaxBuffering : 0L;
    }

    /**
     * @return activityTimeMaxReproduction
     */
    public Long getActivityTimeMaxReproduction() {
        return mActivityTimeMaxReproduction != null ? mActivityTimeMaxReproduction : 0L;
    }

    /**
     * @return ActivityTimeMinBuffering
     */
    public Long getActivityTimeMinBuffering() {
        return mActivityTimeMinBuffering != null ? mActivityTimeMinBuffering : 0L;
    }

    /**
     * @return ActivityTimeMinReproduction
     */
    public Long getActivityTimeMinReproduction() {
        return mActivityTimeMinReproduction != null ? mActivityTimeMinReproduction : 0L;
    }

    /**
     * @return activityTimeReproduction
     */
    public Long getActivityTimeReproduction() {
        return mActivityTimeReproduction != null ? mActivityTimeReproduction : 0L;
    }

    /**
     * @return bufferingCount
     */
    public Integer getBufferingCount() {
        return mBufferingCount != null ? mBufferingCount : 0;
    }

    /**
     * @return codingRate
     */
    public Float getCodingRate() {
        return mCodingRate != null ? mCodingRate : 0F;
    }

    /**
     * @return duration
     */
    public Integer getDuration() {
        return mDuration != null ? mDuration : 0;
    }

    /**
     * @return encodedProtocol
     */
    public String getEncodedProtocol() {
        // In source, \\N is the two characters backslash and N, not a newline. It is returned in
        // place of a missing text value.
        return mEncodedProtocol != null ? mEncodedProtocol : "\\N";
    }

    /**
     * @return endId
     */
    public Integer getEndId() {
        // Returns 0 when unset, which matches none of the END_ID_* values 1 to 5.
        return mEndId != null ? mEndId : 0;
    }

    /**
     * @return extendedCode
     */
    public Integer getExtendedCode() {
        // No default here: null passes through, unlike the neighbouring getters.
        return mExtendedCode;
    }

    /**
     * @return initBufferingTime
     */
    public Long getInitBufferingTime() {
        return mInitBufferingTime != null ? mInitBufferingTime : 0L;
    }

    /**
     * @return pdpReleaseTime
     */
    public Long getPdpReleaseTime() {
        return mPdpReleaseTime != null ? mPdpReleaseTime : 0L;
    }

    /**
     * @return pdpSetupTime
     */
    public Long getPdpSetupTime() {
        return mPdpSetupTime != null ? mPdpSetupTime : 0L;
    }

    /**
     * @return percentileBuffering
     */
    public EQPercentile getPercentileBuffering() {
        // Returns the held instance itself, so changes made by the caller show in this part. It is
        // null if the setter was given null.
        return mPercentileBuffering;
    }

    /**
     * @return PercentileReproduction
     */
    public EQPercentile getPercentileReproduction() {
        return mPercentileReproduction;
    }

    /**
     * @return protocol
     */
    public String getProtocol() {
        return mProtocol != null ? mProtocol : "\\N";
    }

    /**
     * @return rebufferingTime
     */
    public Long getRebufferingTime() {
        return mRebufferingTime != null ? mRebufferingTime : 0L;
    }

    /**
     * @return ReproductionTime
     */
    public Long getReproductionTime() {
        return mReproductionTime != null ? mReproductionTime : 0L;
    }

    /**
     * @return rttAverageBuffering
     */
    public Long getRttAverageBuffering() {
        return mRttAverageBuffering != null ? mRttAverageBuffering : 0L;
    }

    /**
     * @return rttAverageReproduction
     */
    public Long getRttAverageReproduction() {
        return mRttAverageReproduction != null ? mRttAverageReproduction : 0L;
    }

    /**
     * @return rttMaxBuffering
     */
    public Long getRttMaxBuffering() {
        return mRttMaxBuffering != null ? mRttMaxBuffering : 0L;
    }

    /**
     * @return rttMaxReproduction
     */
    public Long getRttMaxReproduction() {
        return mRttMaxReproduction != null ? mRttMaxReproduction : 0L;
    }

    /**
     * @return rttMinBuffering
     */
    public Long getRttMinBuffering() {
        return mRttMinBuffering != null ? mRttMinBuffering : 0L;
    }

    /**
     * @return rttMinReproduction
     */
    public Long getRttMinReproduction() {
        return mRttMinReproduction != null ? mRttMinReproduction : 0L;
    }

    /**
     * @return service
     */
    public String getService() {
        return mService != null ? mService : "\\N";
    }

    /**
     * @return serviceAccessTime
     */
    public Long getServiceAccessTime() {
        return mServiceAccessTime != null ? mServiceAccessTime : 0L;
    }

    /**
     * @return sessionTime
     */
    public Long getSessionTime() {
        return mSessionTime != null ? mSessionTime : 0L;
    }

    /**
     * @return The terminaison code
     */
    public String getTerminaisonCode() {
        // Null passes through, unlike the text getters that fall back to \\N.
        return mTerminaisonCode;
    }

    /**
     * @return throughputBuffering
     */
    public Double getThroughputBuffering() {
        // This is always derived from volume and activity time, and a value given to
        // setThroughputBuffering is ignored. The float is widened to double, so 0.1f comes out as
        // 0.10000000149011612, not 0.1. A null result from the computation stays null.
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeBuffering, this.mActivityTimeBuffering);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return throughputMaxBuffering
     */
    public Double getThroughputMaxBuffering() {
        // Same rule as getThroughputBuffering: computed from the max-buffering volume and activity
        // time, never from the override.
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeMaxBuffering, this.mActivityTimeMaxBuffering);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return throughputMaxReproduction
     */
    public Double getThroughputMaxReproduction() {
        // Computed from the max-reproduction volume and activity time; the override set by
        // setThroughputMaxReproduction is not consulted.
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeMaxReproduction, this.mActivityTimeMaxReproduction);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return throughputMinBuffering
     */
    public Double getThroughputMinBuffering() {
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeMinBuffering, this.mActivityTimeMinBuffering);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return throughputMinReproduction
     */
    public Double getThroughputMinReproduction() {
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeMinReproduction, this.mActivityTimeMinReproduction);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return throughputReproduction
     */
    public Double getThroughputReproduction() {
        Float throughput = ConfigFactory.computeThroughputFloat(this.mVolumeReproduction, this.mActivityTimeReproduction);
        return throughput != null ? Double.valueOf((double) throughput.floatValue()) : null;
    }

    /**
     * @return tiredownTime
     */
    public Long getTiredownTime() {
        return mTiredownTime != null ? mTiredownTime : 0L;
    }

    /**
     * @return videoId
     */
    public String getVideoId() {
        return mVideoId != null ? mVideoId : "\\N";
    }

    /**
     * @return volume
     */
    public Long getVolume() {
        return mVolume != null ? mVolume : 0L;
    }

    /**
     * @return volumeBuffering
     */
    public Long getVolumeBuffering() {
        return mVolumeBuffering != null ? mVolumeBuffering : 0L;
    }

    /**
     * @return volumeMaxBuffering
     */
    public Long getVolumeMaxBuffering() {
        return mVolumeMaxBuffering != null ? mVolumeMaxBuffering : 0L;
    }

    /**
     * @return volumeMaxReproduction
     */
    public Long getVolumeMaxReproduction() {
        return mVolumeMaxReproduction != null ? mVolumeMaxReproduction : 0L;
    }

    /**
     * @return volumeMinBuffering
     */
    public Long getVolumeMinBuffering() {
        return mVolumeMinBuffering != null ? mVolumeMinBuffering : 0L;
    }

    /**
     * @return volumeMinReproduction
     */
    public Long getVolumeMinReproduction() {
        return mVolumeMinReproduction != null ? mVolumeMinReproduction : 0L;
    }

    /**
     * @return volumeReproduction
     */
    public Long getVolumeReproduction() {
        return mVolumeReproduction != null ? mVolumeReproduction : 0L;
    }

    /**
     * @return the mAdvertisingPlayed
     */
    public Boolean isAdvertisingPlayed() {
        // A null flag reads as false here, while isProtoAdvertisingPlayed keeps it null.
        return mAdvertisingPlayed != null ? mAdvertisingPlayed : false;
    }

    /**
     * @param mActivityTimeBuffering the activityTimeBuffering to set
     */
    public void setActivityTimeBuffering(Long mActivityTimeBuffering) {
        this.mActivityTimeBuffering = mActivityTimeBuffering;
    }

    /**
     * @param mActivityTimeMaxBuffering the activityTimeMaxBuffering to set
     */
    public void setActivityTimeMaxBuffering(Long mActivityTimeMaxBuffering) {
        this.mActivityTimeMaxBuffering = mActivityTimeMaxBuffering;
    }


    /**
     * @param mActivityTimeMaxReproduction the activityTimeMaxReproduction to set
     */
    public void setActivityTimeMaxReproduction(Long mActivityTimeMaxReproduction) {
        this.mActivityTimeMaxReproduction = mActivityTimeMaxReproduction;
    }

    /**
     * @param mActivityTimeMinBuffering the activityTimeMinBuffering to set
     */
    public void setActivityTimeMinBuffering(Long mActivityTimeMinBuffering) {
        this.mActivityTimeMinBuffering = mActivityTimeMinBuffering;
    }

    /**
     * @param mActivityTimeMinReproduction the activityTimeMinReproduction to set
     */
    public void setActivityTimeMinReproduction(Long mActivityTimeMinReproduction) {
        this.mActivityTimeMinReproduction = mActivityTimeMinReproduction;
    }

    /**
     * @param mActivityTimeReproduction the activityTimeReproduction to set
     */
    public void setActivityTimeReproduction(Long mActivityTimeReproduction) {
        this.mActivityTimeReproduction = mActivityTimeReproduction;
    }

    /**
     * @param mAdvertisingPlayed the mAdvertisingPlayed to set
     */
    public void setAdvertisingPlayed(Boolean mAdvertisingPlayed) {
        // Accepts null, which replaces the false the field starts with.
        this.mAdvertisingPlayed = mAdvertisingPlayed;
    }

    /**
     * @param mBufferingCount the bufferingCount to set
     */
    public void setBufferingCount(Integer mBufferingCount) {
        this.mBufferingCount = mBufferingCount;
    }

    /**
     * @param mCodingRate the codingRate to set
     */
    public void setCodingRate(Float mCodingRate) {
        this.mCodingRate = mCodingRate;
    }

    /**
     * @param mDuration the duration to set
     */
    public void setDuration(Integer mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * @param mEncodedProtocol the encodedProtocol to set
     */
    public void setEncodedProtocol(String mEncodedProtocol) {
        this.mEncodedProtocol = mEncodedProtocol;
    }

    /**
     * @param mEndId the endId to set
     */
    public void setEndId(Integer mEndId) {
        this.mEndId = mEndId;
    }

    /**
     * @param mExtendedCode the extendedCode to set
     */
    public void setExtendedCode(Integer mExtendedCode) {
        this.mExtendedCode = mExtendedCode;
    }

    /**
     * @param mInitBufferingTime the initBufferingTime to set
     */
    public void setInitBufferingTime(Long mInitBufferingTime) {
        this.mInitBufferingTime = mInitBufferingTime;
    }

    /**
     * @param mPdpReleaseTime the pdpReleaseTime to set
     */
    public void setPdpReleaseTime(Long mPdpReleaseTime) {
        this.mPdpReleaseTime = mPdpReleaseTime;
    }

    /**
     * @param mPdpSetupTime the pdpSetupTime to set
     */
    public void setPdpSetupTime(Long mPdpSetupTime) {
        this.mPdpSetupTime = mPdpSetupTime;
    }

    /**
     * @param mPercentileBuffering the percentileBuffering to set
     */
    public void setPercentileBuffering(EQPercentile mPercentileBuffering) {
        // Null is accepted and replaces the empty EQPercentile the field starts with. The column
        // is stored as a serialized object, so any value put here must be Serializable.
        this.mPercentileBuffering = mPercentileBuffering;
    }

    /**
     * @param mPercentileReproduction the percentileReproduction to set
     */
    public void setPercentileReproduction(EQPercentile mPercentileReproduction) {
        // Same rule as setPercentileBuffering: null replaces the initial empty EQPercentile.
        this.mPercentileReproduction = mPercentileReproduction;
    }

    /**
     * @param mProtocol the protocol to set
     */
    public void setProtocol(String mProtocol) {
        this.mProtocol = mProtocol;
    }

    /**
     * @param mRebufferingTime the rebufferingTime to set
     */
    public void setRebufferingTime(Long mRebufferingTime) {
        this.mRebufferingTime = mRebufferingTime;
    }

    /**
     * @param mReproductionTime the ReproductionTime to set
     */
    public void setReproductionTime(Long mReproductionTime) {
        this.mReproductionTime = mReproductionTime;
    }

    /**
     * @param mRttAverageBuffering the rttAverageBuffering to set
     */
    public void setRttAverageBuffering(Long mRttAverageBuffering) {
        this.mRttAverageBuffering = mRttAverageBuffering;
    }

    /**
     * @param mRttAverageReproduction the rttAverageReproduction to set
     */
    public void setRttAverageReproduction(Long mRttAverageReproduction) {
        this.mRttAverageReproduction = mRttAverageReproduction;
    }

    /**
     * @param mRttMaxBuffering the rttMaxBuffering to set
     */
    public void setRttMaxBuffering(Long mRttMaxBuffering) {
        this.mRttMaxBuffering = mRttMaxBuffering;
    }

    /**
     * @param mRttMaxReproduction the rttMaxReproduction to set
     */
    public void setRttMaxReproduction(Long mRttMaxReproduction) {
        this.mRttMaxReproduction = mRttMaxReproduction;
    }

    /**
     * @param mRttMinBuffering the rttMinBuffering to set
     */
    public void setRttMinBuffering(Long mRttMinBuffering) {
        this.mRttMinBuffering = mRttMinBuffering;
    }

    /**
     * @param mRttMinReproduction the rttMinReproduction to set
     */
    public void setRttMinReproduction(Long mRttMinReproduction) {
        this.mRttMinReproduction = mRttMinReproduction;
    }

    /**
     * @param mService the service to set
     */
    public void setService(String mService) {
        this.mService = mService;
    }

    /**
     * @param mServiceAccessTime the serviceAccessTime to set
     */
    public void setServiceAccessTime(Long mServiceAccessTime) {
        this.mServiceAccessTime = mServiceAccessTime;
    }

    /**
     * @param mSessionTime the sessionTime to set
     */
    public void setSessionTime(Long mSessionTime) {
        this.mSessionTime = mSessionTime;
    }

    /**
     * @param code The terminaison code to set
     */
    public void setTerminaisonCode(String code) {
        this.mTerminaisonCode = code;
    }

    /**
     * @param value the throughputBuffering to set
     */
    public void setThroughputBuffering(float value) {
        // Takes a primitive float, so once set the override cannot be cleared back to null. Only
        // getProtoThroughputBuffering reads it; it is not stored in the table and not used by
        // toString.
        this.mThroughputBuffering = value;
    }

    /**
     * @param value the throughputMaxBuffering to set
     */
    public void setThroughputMaxBuffering(float value) {
        this.mThroughputMaxBuffering = value;
    }


    /**
     * @param value the throughputMaxReproduction to set
     */
    public void setThroughputMaxReproduction(float value) {
        this.mThroughputMaxReproduction = value;
    }

    /**
     * @param value the throughputMinBuffering to set
     */
    public void setThroughputMinBuffering(float value) {
        this.mThroughputMinBuffering = value;
    }

    /**
     * @param value the throughputMinReproduction to set
     */
    public void setThroughputMinReproduction(float value) {
        this.mThroughputMinReproduction = value;
    }

    /**
     * @param value the throughputReproduction to set
     */
    public void setThroughputReproduction(float value) {
        this.mThroughputReproduction = value;
    }

    /**
     * @param mTiredownTime the tiredownTime to set
     */
    public void setTiredownTime(Long mTiredownTime) {
        this.mTiredownTime = mTiredownTime;
    }

    /**
     * @param mVideoId the videoId to set
     */
    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    /**
     * @param mVolume the volume to set
     */
    public void setVolume(Long mVolume) {
        this.mVolume = mVolume;
    }

    /**
     * @param mVolumeBuffering the volumeBuffering to set
     */
    public void setVolumeBuffering(Long mVolumeBuffering) {
        this.mVolumeBuffering = mVolumeBuffering;
    }

    /**
     * @param mVolumeMaxBuffering the volumeMaxBuffering to set
     */
    public void setVolumeMaxBuffering(Long mVolumeMaxBuffering) {
        this.mVolumeMaxBuffering = mVolumeMaxBuffering;
    }

    /**
     * @param mVolumeMaxReproduction the volumeMaxReproduction to set
     */
    public void setVolumeMaxReproduction(Long mVolumeMaxReproduction) {
        this.mVolumeMaxReproduction = mVolumeMaxReproduction;
    }

    /**
     * @param mVolumeMinBuffering the volumeMinBuffering to set
     */
    public void setVolumeMinBuffering(Long mVolumeMinBuffering) {
        this.mVolumeMinBuffering = mVolumeMinBuffering;
    }

    /**
     * @param mVolumeMinReproduction the volumeMinReproduction to set
     */
    public void setVolumeMinReproduction(Long mVolumeMinReproduction) {
        this.mVolumeMinReproduction = mVolumeMinReproduction;
    }

    /**
     * @param mVolumeReproduction the volumeReproduction to set
     */
    public void setVolumeReproduction(Long mVolumeReproduction) {
        this.mVolumeReproduction = mVolumeReproduction;
    }

    /**
     * @param mQualityStart the qualityStart to set
     */
    public void setQualityStart(Integer mQualityStart) {
        this.mQualityStart = mQualityStart;
    }

    /**
     * @param mQualityEnd the qualityEnd to set
     */
    public void setQualityEnd(Integer mQualityEnd) {
        this.mQualityEnd = mQualityEnd;
    }

    /**
     * @param mQualityChangeNumber the qualityChangeNumber to set
     */
    public void setQualityChangeNumber(Integer mQualityChangeNumber) {
        this.mQualityChangeNumber = mQualityChangeNumber;
    }

    /**
     * @param mVideoQualityPercentile the videoQualityPercentile to set
     */
    public void setVideoQualityPercentile(VideoQualityPercentile mVideoQualityPercentile) {
        // Null is accepted and replaces the initial empty VideoQualityPercentile. This column is
        // also stored as a serialized object.
        this.mVideoQualityPercentile = mVideoQualityPercentile;
    }


    /**
     * @return activityTime
     */
    public Long getActivityTime() {
        return mActivityTime != null ? mActivityTime : 0L;
    }

    /**
     * @param mActivityTime the activityTime to set
     */
    public void setActivityTime(Long mActivityTime) {
        this.mActivityTime = mActivityTime;
    }

    /**
     * Returns the held instance, not a copy. The quality percentile is not part of the toString
     * record.
     */
    public VideoQualityPercentile getProtoVideoQualityPercentile(){
        return mVideoQualityPercentile;
    }

	/*
     * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
    @Override
    public String toString() {

        // Setup time = service access time + initial buffering time, a null part is left out
        if (mServiceAccessTime == null) {
            // Setup time is derived from its two parts. For example, an access time of 300 and an
            // initial buffering time of 1200 give 1500. With only one part known, that part is
            // used alone; with neither, the result is null. mSetupTime has no setter and is
            // assigned only here. The stored column therefore holds whatever the last toString
            // call computed.
            if (mInitBufferingTime == null) {
                mSetupTime = null;
            } else {
                mSetupTime = mInitBufferingTime;
            }
        } else if (mInitBufferingTime == null) {
            mSetupTime = mServiceAccessTime;
        } else {
            mSetupTime = mServiceAccessTime + mInitBufferingTime;
        }

        // The field order is the record layout. Each value is read by position, so adding,
        // removing or reordering an append shifts every later column. Each value is followed by
        // ';' except the last.
        StringBuilder sb = new StringBuilder();
        IntegerAppender.append(mEndId, sb, ";");
        IntegerAppender.append(mExtendedCode, sb, ";");
        StringAppender.append(mTerminaisonCode, ";", sb);
        LongAppender.appendLong(mVolume, sb, ";");
        sb.append(TelemetryUtils.toStringOrNull(mBufferingCount)).append(";");

        // Throughputs are recomputed through the plain getters, never taken from the overrides.
        // The order is min, average, max for buffering, then the same three for reproduction.
        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputMinBuffering()))).append(";");

        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputBuffering()))).append(";");

        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputMaxBuffering()))).append(";");

        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputMinReproduction()))).append(";");

        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputReproduction()))).append(";");

        sb.append(TelemetryUtils.toStringOrNull(ConfigFactory.formatDouble(getThroughputMaxReproduction()))).append(";");

        // The RTT order is min, average, max. This differs from the declaration order of the
        // fields, which is min, max, average.
        LongAppender.appendLong(mRttMinBuffering, sb, ";");
        LongAppender.appendLong(mRttAverageBuffering, sb, ";");
        LongAppender.appendLong(mRttMaxBuffering, sb, ";");
        LongAppender.appendLong(mRttMinReproduction, sb, ";");
        LongAppender.appendLong(mRttAverageReproduction, sb, ";");
        LongAppender.appendLong(mRttMaxReproduction, sb, ";");

        // Percentiles come after the six RTT values; buffering first, then reproduction.
        sb.append(TelemetryUtils.toStringOrNull(mPercentileBuffering)).append(";");
        sb.append(TelemetryUtils.toStringOrNull(mPercentileReproduction)).append(";");
        StringAppender.append(mService, ";", sb);
        StringAppender.append(mProtocol, ";", sb);
        StringAppender.append(mVideoId, ";", sb);
        IntegerAppender.append(mDuration, sb, ";");
        sb.append(TelemetryUtils.toStringOrNull(mCodingRate)).append(";");
        StringAppender.append(mEncodedProtocol, ";", sb);
        LongAppender.appendLong(mPdpSetupTime, sb, ";");
        LongAppender.appendLong(mServiceAccessTime, sb, ";");
        LongAppender.appendLong(mInitBufferingTime, sb, ";");
        LongAppender.appendLong(mReproductionTime, sb, ";");
        LongAppender.appendLong(mTiredownTime, sb, ";");
        LongAppender.appendLong(mPdpReleaseTime, sb, ";");
        LongAppender.appendLong(mRebufferingTime, sb, ";");
        // Must stay after the block at the top of the method that assigns the setup time.
        // Otherwise the value from the previous call would be written.
        LongAppender.appendLong(mSetupTime, sb, ";");
        LongAppender.appendLong(mSessionTime, sb, ";");
        LongAppender.appendLong(mActivityTime, sb, ";");

        // The last field, written with no trailing separator. A null flag prints as 0 through
        // isAdvertisingPlayed.
        sb.append(String.valueOf(isAdvertisingPlayed() ? 1 : 0));

        return "" + sb;
    }

    /**
     * The raw value, null when never set, unlike getVolume, which turns null into 0.
     */
    public Long getProtoVolume() {
        return mVolume;
    }

    public Integer getProtoBufferingCount() {
        return mBufferingCount;
    }

    public Float getProtoThroughputBuffering() {
        // An explicitly set throughput wins; otherwise it is computed from volume and activity
        // time. The override is not a stored column, so after a reload from the table it is null
        // and the computed value is used.
        return mThroughputBuffering == null ? ConfigFactory.computeThroughputFloat(mVolumeBuffering, mActivityTimeBuffering) : mThroughputBuffering;
    }

    public Float getProtoThroughputMinBuffering() {
        // Same precedence as getProtoThroughputBuffering: override first, then computed from the
        // min-buffering volume and activity time.
        return mThroughputMinBuffering == null ? ConfigFactory.computeThroughputFloat(mVolumeMinBuffering, mActivityTimeMinBuffering) : mThroughputMinBuffering;
    }

    public Float getProtoThroughputMaxBuffering() {
        return mThroughputMaxBuffering == null ? ConfigFactory.computeThroughputFloat(mVolumeMaxBuffering, mActivityTimeMaxBuffering) : mThroughputMaxBuffering;
    }

    public Float getProtoThroughputReproduction() {
        // Override first, then computed from reproduction volume and activity time. This can
        // differ from getThroughputReproduction, which ignores the override.
        return mThroughputReproduction == null ? ConfigFactory.computeThroughputFloat(mVolumeReproduction, mActivityTimeReproduction) : mThroughputReproduction;
    }

    public Float getProtoThroughputMinReproduction() {
        return mThroughputMinReproduction == null ? ConfigFactory.computeThroughputFloat(mVolumeMinReproduction, mActivityTimeMinReproduction) : mThroughputMinReproduction;
    }

    public Float getProtoThroughputMaxReproduction() {
        return mThroughputMaxReproduction == null ? ConfigFactory.computeThroughputFloat(mVolumeMaxReproduction, mActivityTimeMaxReproduction) : mThroughputMaxReproduction;
    }

    /**
     * The raw RTT, null when never set. getRttMinBuffering reports that case as 0.
     */
    public Long getProtoRttMinBuffering() {
        return mRttMinBuffering;
    }

    public Long getProtoRttAverageBuffering() {
        return mRttAverageBuffering;
    }

    public Long getProtoRttMaxBuffering() {
        return mRttMaxBuffering;
    }

    public Long getProtoRttMinReproduction() {
        return mRttMinReproduction;
    }

    public Long getProtoRttAverageReproduction() {
        return mRttAverageReproduction;
    }

    public Long getProtoRttMaxReproduction() {
        return mRttMaxReproduction;
    }

    /**
     * The same instance the plain getter returns; it is not copied.
     */
    public EQPercentile getProtoPercentileBuffering() {
        return mPercentileBuffering;
    }

    public EQPercentile getProtoPercentileReproduction() {
        return mPercentileReproduction;
    }

    public String getProtoService() {
        return mService;
    }

    public String getProtoProtocol() {
        return mProtocol;
    }

    public Integer getProtoDuration() {
        return mDuration;
    }

    public Integer getProtoEndId() {
        return mEndId;
    }

    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    public String getProtoTerminaisonCode() {
        return mTerminaisonCode;
    }

    public Integer isProtoAdvertisingPlayed() {
        // Null stays null rather than becoming 0, so an unknown flag is not reported as no
        // advertising played.
        if (mAdvertisingPlayed == null) {
            return null;
        }

        // True maps to 1 and false to 0, the same encoding as the last field of toString.
        return mAdvertisingPlayed ? 1 : 0;
    }

    /**
     * The quality values have only these raw getters and are not part of the toString record.
     */
    public Integer getProtoQualityStart() {
        return mQualityStart;
    }

    public Integer getProtoQualityEnd() {
        return mQualityEnd;
    }

    public Integer getProtoQualityChangeNumber() {
        return mQualityChangeNumber;
    }

    public Long getProtoActivityTime() {
        return mActivityTime;
    }

    public Long getProtoPdpSetupTime() {
        return mPdpSetupTime;
    }

    public Long getProtoInitBufferingTime() {
        return mInitBufferingTime;
    }

    public Long getProtoReproductionTime() {
        return mReproductionTime;
    }

    public Long getProtoTiredownTime() {
        return mTiredownTime;
    }

    public Long getProtoPdpReleaseTime() {
        return mPdpReleaseTime;
    }

    public Long getProtoRebufferingTime() {
        return mRebufferingTime;
    }

    /**
     * The raw access time, one of the two inputs to the setup time derived in toString.
     */
    public Long getProtoServiceAccessTime() {
        return mServiceAccessTime;
    }

    public Long getProtoSessionTime() {
        return mSessionTime;
    }

    public String getProtoVideoId() {
        return mVideoId;
    }
}

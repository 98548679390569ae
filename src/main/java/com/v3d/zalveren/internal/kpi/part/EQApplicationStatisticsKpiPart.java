package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

/**
 * Application statistics KPI part: one application's usage over a period as AppStatisticsCollector
 * fills it from the statistics cube (volumes per direction and background/foreground, launches,
 * use time, throughputs and their percentiles).
 */
@DatabaseTable(tableName = EQApplicationStatisticsKpiPart.TABLE_NAME)
public class EQApplicationStatisticsKpiPart extends KpiPart {
    public static final String TABLE_NAME = "appstats_kpipart";
    public static final String FIELD_ID = "appstats_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "appstats_application_name")
    private String mApplicationName;
    @DatabaseField(columnName = "appstats_application_version")
    private String mApplicationVersion;
    @DatabaseField(columnName = "appstats_package_name")
    private String mPackageName;
    @DatabaseField(columnName = "appstats_free_field_info")
    private Integer mFreeFieldInfo;
    @DatabaseField(columnName = "appstats_download_volume")
    private Long mDownloadVolume;
    @DatabaseField(columnName = "appstats_upload_volume")
    private Long mUploadVolume;
    @DatabaseField(columnName = "appstats_duration")
    private Long mDuration;
    @DatabaseField(columnName = "appstats_total_volume")
    private Long mTotalVolume;
    @DatabaseField(columnName = "appstats_volume_download_background")
    private Long mVolumeDownloadBackground;
    @DatabaseField(columnName = "appstats_volume_download_foreground")
    private Long mVolumeDownloadForeground;
    @DatabaseField(columnName = "appstats_volume_upload_background")
    private Long mVolumeUploadBackground;
    @DatabaseField(columnName = "appstats_volume_upload_foreground")
    private Long mVolumeUploadForeground;
    @DatabaseField(columnName = "appstats_launches")
    private Integer mLaunches;
    @DatabaseField(columnName = "appstats_total_use_duration")
    private Integer mTotalUseDuration;
    @DatabaseField(columnName = "appstats_usage_percentiles", dataType = DataType.SERIALIZABLE)
    private int[] mUsagePercentiles;
    @DatabaseField(columnName = "appstats_maximum_throughput_upload")
    private Float mMaximumThroughputUpload;
    @DatabaseField(columnName = "appstats_maximum_throughput_download")
    private Float mMaximumThroughputDownload;
    @DatabaseField(columnName = "appstats_throughput_percentiles_download", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesDownload;
    @DatabaseField(columnName = "appstats_throughput_percentiles_upload", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesUpload;
    @DatabaseField(columnName = "appstats_activity_time_download")
    private Integer mActivityTimeDownload;
    @DatabaseField(columnName = "appstats_activity_time_upload")
    private Integer mActivityTimeUpload;
    @DatabaseField(columnName = "appstats_average_throughput_download")
    private Float mAverageThroughputDownload;
    @DatabaseField(columnName = "appstats_average_throughput_upload")
    private Float mAverageThroughputUpload;
    @DatabaseField(columnName = "appstats_volume_upload_screen_on")
    private Long mVolumeUploadScreenOn;
    @DatabaseField(columnName = "appstats_volume_download_screen_on")
    private Long mVolumeDownloadScreenOn;

    public EQApplicationStatisticsKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public void setApplicationName(String value) { mApplicationName = value; }
    public void setApplicationVersion(String value) { mApplicationVersion = value; }
    public void setPackageName(String value) { mPackageName = value; }
    public void setFreeFieldInfo(Integer value) { mFreeFieldInfo = value; }
    public void setDownloadVolume(Long value) { mDownloadVolume = value; }
    public void setUploadVolume(Long value) { mUploadVolume = value; }
    public void setDuration(Long value) { mDuration = value; }
    public void setTotalVolume(Long value) { mTotalVolume = value; }
    public void setVolumeDownloadBackground(Long value) { mVolumeDownloadBackground = value; }
    public void setVolumeDownloadForeground(Long value) { mVolumeDownloadForeground = value; }
    public void setVolumeUploadBackground(Long value) { mVolumeUploadBackground = value; }
    public void setVolumeUploadForeground(Long value) { mVolumeUploadForeground = value; }
    public void setLaunches(Integer value) { mLaunches = value; }
    public void setTotalUseDuration(Integer value) { mTotalUseDuration = value; }
    public void setUsagePercentiles(int[] value) { mUsagePercentiles = value; }
    public void setMaximumThroughputUpload(Float value) { mMaximumThroughputUpload = value; }
    public void setMaximumThroughputDownload(Float value) { mMaximumThroughputDownload = value; }
    public void setThroughputPercentilesDownload(int[] value) { mThroughputPercentilesDownload = value; }
    public void setThroughputPercentilesUpload(int[] value) { mThroughputPercentilesUpload = value; }
    public void setActivityTimeDownload(Integer value) { mActivityTimeDownload = value; }
    public void setActivityTimeUpload(Integer value) { mActivityTimeUpload = value; }
    public void setAverageThroughputDownload(Float value) { mAverageThroughputDownload = value; }
    public void setAverageThroughputUpload(Float value) { mAverageThroughputUpload = value; }
    public void setVolumeUploadScreenOn(Long value) { mVolumeUploadScreenOn = value; }
    public void setVolumeDownloadScreenOn(Long value) { mVolumeDownloadScreenOn = value; }

    public String getApplicationName() { return mApplicationName; }
    public String getApplicationVersion() { return mApplicationVersion; }
    public String getPackageName() { return mPackageName; }
    public Integer getFreeFieldInfo() { return mFreeFieldInfo; }
    public Long getDownloadVolume() { return mDownloadVolume; }
    public Long getUploadVolume() { return mUploadVolume; }
    public Long getDuration() { return mDuration; }
    public Long getTotalVolume() { return mTotalVolume; }
    public Long getVolumeDownloadBackground() { return mVolumeDownloadBackground; }
    public Long getVolumeDownloadForeground() { return mVolumeDownloadForeground; }
    public Long getVolumeUploadBackground() { return mVolumeUploadBackground; }
    public Long getVolumeUploadForeground() { return mVolumeUploadForeground; }
    public Integer getLaunches() { return mLaunches; }
    public Integer getTotalUseDuration() { return mTotalUseDuration; }
    public int[] getUsagePercentiles() { return mUsagePercentiles; }
    public Float getMaximumThroughputUpload() { return mMaximumThroughputUpload; }
    public Float getMaximumThroughputDownload() { return mMaximumThroughputDownload; }
    public int[] getThroughputPercentilesDownload() { return mThroughputPercentilesDownload; }
    public int[] getThroughputPercentilesUpload() { return mThroughputPercentilesUpload; }
    public Integer getActivityTimeDownload() { return mActivityTimeDownload; }
    public Integer getActivityTimeUpload() { return mActivityTimeUpload; }
    public Float getAverageThroughputDownload() { return mAverageThroughputDownload; }
    public Float getAverageThroughputUpload() { return mAverageThroughputUpload; }
    public Long getVolumeUploadScreenOn() { return mVolumeUploadScreenOn; }
    public Long getVolumeDownloadScreenOn() { return mVolumeDownloadScreenOn; }

    @Override
    public String toString() {
        return mApplicationName + ";" + mApplicationVersion + ";" + mPackageName + ";" + mFreeFieldInfo + ";" + mDownloadVolume + ";" + mUploadVolume + ";" + mDuration + ";" + mTotalVolume + ";" + mVolumeDownloadBackground + ";" + mVolumeDownloadForeground + ";" + mVolumeUploadBackground + ";" + mVolumeUploadForeground + ";" + mLaunches + ";" + mTotalUseDuration + ";" + Arrays.toString(mUsagePercentiles) + ";" + mMaximumThroughputUpload + ";" + mMaximumThroughputDownload + ";" + Arrays.toString(mThroughputPercentilesDownload) + ";" + Arrays.toString(mThroughputPercentilesUpload) + ";" + mActivityTimeDownload + ";" + mActivityTimeUpload + ";" + mAverageThroughputDownload + ";" + mAverageThroughputUpload + ";" + mVolumeUploadScreenOn + ";" + mVolumeDownloadScreenOn;
    }
}

package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Application KPI part: one foreground session of a monitored app as ApplicationKpiProvider
 * measures it (package, label, version, traffic volumes and throughputs, foreground time).
 */
@DatabaseTable(tableName = EQApplicationKpiPart.TABLE_NAME)
public class EQApplicationKpiPart extends KpiPart {
    public static final String TABLE_NAME = "application_kpipart";
    public static final String FIELD_ID = "application_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "application_package")
    private String mAppPackage;
    @DatabaseField(columnName = "application_name")
    private String mAppName;
    @DatabaseField(columnName = "application_version")
    private String mAppVersion;
    @DatabaseField(columnName = "application_activity_time_do")
    private Long mActivityTimeDo;
    @DatabaseField(columnName = "application_activity_time_up")
    private Long mActivityTimeUp;
    @DatabaseField(columnName = "application_percentile_dl", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileDl = new EQPercentile();
    @DatabaseField(columnName = "application_percentile_ul", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentileUl = new EQPercentile();
    @DatabaseField(columnName = "application_do_th")
    private Float mDoTh;
    @DatabaseField(columnName = "application_min_do_th")
    private Float mMinDoTh;
    @DatabaseField(columnName = "application_max_do_th")
    private Float mMaxDoTh;
    @DatabaseField(columnName = "application_up_th")
    private Float mUpTh;
    @DatabaseField(columnName = "application_min_up_th")
    private Float mMinUpTh;
    @DatabaseField(columnName = "application_max_up_th")
    private Float mMaxUpTh;
    @DatabaseField(columnName = "application_vol_do")
    private Long mVolDo;
    @DatabaseField(columnName = "application_vol_up")
    private Long mVolUp;
    @DatabaseField(columnName = "application_fg_time")
    private Long mFgTime;
    @DatabaseField(columnName = "application_foreground")
    private Boolean mForeground;

    public EQApplicationKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getAppPackage() { return mAppPackage; }
    public void setAppPackage(String value) { mAppPackage = value; }
    public String getAppName() { return mAppName; }
    public void setAppName(String value) { mAppName = value; }
    public String getAppVersion() { return mAppVersion; }
    public void setAppVersion(String value) { mAppVersion = value; }
    public Long getActivityTimeDo() { return mActivityTimeDo; }
    public void setActivityTimeDo(Long value) { mActivityTimeDo = value; }
    public Long getActivityTimeUp() { return mActivityTimeUp; }
    public void setActivityTimeUp(Long value) { mActivityTimeUp = value; }
    public EQPercentile getPercentileDl() { return mPercentileDl; }
    public void setPercentileDl(EQPercentile value) { mPercentileDl = value; }
    public EQPercentile getPercentileUl() { return mPercentileUl; }
    public void setPercentileUl(EQPercentile value) { mPercentileUl = value; }
    public Float getDoTh() { return mDoTh; }
    public void setDoTh(Float value) { mDoTh = value; }
    public Float getMinDoTh() { return mMinDoTh; }
    public void setMinDoTh(Float value) { mMinDoTh = value; }
    public Float getMaxDoTh() { return mMaxDoTh; }
    public void setMaxDoTh(Float value) { mMaxDoTh = value; }
    public Float getUpTh() { return mUpTh; }
    public void setUpTh(Float value) { mUpTh = value; }
    public Float getMinUpTh() { return mMinUpTh; }
    public void setMinUpTh(Float value) { mMinUpTh = value; }
    public Float getMaxUpTh() { return mMaxUpTh; }
    public void setMaxUpTh(Float value) { mMaxUpTh = value; }
    public Long getVolDo() { return mVolDo; }
    public void setVolDo(Long value) { mVolDo = value; }
    public Long getVolUp() { return mVolUp; }
    public void setVolUp(Long value) { mVolUp = value; }
    public Long getFgTime() { return mFgTime; }
    public void setFgTime(Long value) { mFgTime = value; }
    public Boolean getForeground() { return mForeground; }
    public void setForeground(Boolean value) { mForeground = value; }

    @Override
    public String toString() {
        return mAppPackage + ";" + mAppName + ";" + mAppVersion + ";" + mVolDo + ";" + mVolUp + ";" + mDoTh + ";"
                + mUpTh + ";" + mMinDoTh + ";" + mMaxDoTh + ";" + mMinUpTh + ";" + mMaxUpTh + ";" + mActivityTimeDo
                + ";" + mActivityTimeUp + ";" + mFgTime + ";" + mForeground;
    }
}

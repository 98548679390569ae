package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Web KPI part: one page load of a web test as WebScenarioRunner fills it (end id and termination
 * code, configured URL and timeout in seconds, session time and end of the load in milliseconds,
 * bytes received and sent during the load, cached content size).
 */
@DatabaseTable(tableName = EQWebKpiPart.TABLE_NAME)
public class EQWebKpiPart extends KpiPart {
    public static final String TABLE_NAME = "web_kpipart";
    public static final String FIELD_ID = "web_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "web_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "web_terminaison_code")
    private String mTerminationCode;
    @DatabaseField(columnName = "web_url")
    private String mHttpUrl;
    @DatabaseField(columnName = "web_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "web_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "web_end_timestamp")
    private long mEndTimestamp;
    @DatabaseField(columnName = "web_volume_rx")
    private Long mRxVolume;
    @DatabaseField(columnName = "web_volume_tx")
    private Long mTxVolume;
    @DatabaseField(columnName = "web_content_size")
    private Integer mContentSize;

    public EQWebKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer value) { mEndId = value; }
    public String getTerminationCode() { return mTerminationCode; }
    public void setTerminationCode(String value) { mTerminationCode = value; }
    public String getHttpUrl() { return mHttpUrl; }
    public void setHttpUrl(String value) { mHttpUrl = value; }
    public void setTimeout(Integer value) { mTimeout = value; }
    public Long getSessionTime() { return mSessionTime; }
    public void setSessionTime(Long value) { mSessionTime = value; }
    public long getEndTimestamp() { return mEndTimestamp; }
    public void setEndTimestamp(long value) { mEndTimestamp = value; }
    public void setRxVolume(Long value) { mRxVolume = value; }
    public void setTxVolume(Long value) { mTxVolume = value; }
    public void setContentSize(Integer value) { mContentSize = value; }

    @Override
    public String toString() {
        return mEndId + ";" + mTerminationCode + ";" + mHttpUrl + ";" + mTimeout + ";" + mSessionTime + ";" + mRxVolume + ";" + mTxVolume + ";" + mContentSize;
    }
}

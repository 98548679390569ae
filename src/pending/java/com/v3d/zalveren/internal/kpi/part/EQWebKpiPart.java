package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Part of a web page test (WebScenarioRunner fills it): the URL and timeout it ran with, how it
 * ended (end id, termination detail), the session time and when it ended.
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
    @DatabaseField(columnName = "web_session_time")
    private long mSessionTime;
    @DatabaseField(columnName = "web_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "web_url")
    private String mHttpUrl;

    private long mEndTimestamp;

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
    public long getSessionTime() { return mSessionTime; }
    public void setSessionTime(long value) { mSessionTime = value; }
    public void setTimeout(Integer value) { mTimeout = value; }
    public String getHttpUrl() { return mHttpUrl; }
    public void setHttpUrl(String value) { mHttpUrl = value; }
    public long getEndTimestamp() { return mEndTimestamp; }
    public void setEndTimestamp(long value) { mEndTimestamp = value; }

    @Override
    public String toString() {
        return mEndId + ";" + mTerminationCode + ";" + mSessionTime + ";" + mTimeout + ";" + mHttpUrl;
    }
}

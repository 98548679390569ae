package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Netstat KPI part: one network session as NetworkConnectivitySession closes it: its length and end
 * in seconds, and the last radio state seen under coverage (kpibase_radio_cov).
 */
@DatabaseTable(tableName = EQNetstatKpiPart.TABLE_NAME)
public class EQNetstatKpiPart extends KpiPart {
    public static final String TABLE_NAME = "netstat_kpipart";
    public static final String FIELD_ID = "netstat_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "netstat_session_time")
    private Integer mSessionTime;
    @DatabaseField(columnName = "netstat_end_timestamp")
    private Integer mEndTimestamp;
    @DatabaseField(columnName = "kpibase_radio_cov", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
    private EQRadioKpiPart mRadioCoverage;

    /** Constructor needed by ORMLite. */
    public EQNetstatKpiPart() {
    }

    /**
     * @param sessionTime length of the session in seconds
     * @param endTimestamp end of the session in seconds
     * @param radioCoverage last radio state seen under coverage
     */
    public EQNetstatKpiPart(int sessionTime, int endTimestamp, EQRadioKpiPart radioCoverage) {
        mSessionTime = sessionTime;
        mEndTimestamp = endTimestamp;
        mRadioCoverage = radioCoverage;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer getSessionTime() { return mSessionTime; }
    public void setSessionTime(Integer value) { mSessionTime = value; }
    public Integer getEndTimestamp() { return mEndTimestamp; }
    public void setEndTimestamp(Integer value) { mEndTimestamp = value; }
    public EQRadioKpiPart getRadioCoverage() { return mRadioCoverage; }
    public void setRadioCoverage(EQRadioKpiPart value) { mRadioCoverage = value; }

    @Override
    public String toString() {
        return mSessionTime + ";" + mEndTimestamp;
    }
}

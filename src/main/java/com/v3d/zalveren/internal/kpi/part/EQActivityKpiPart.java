package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;

/**
 * Activity KPI part: what the user was doing (from activity recognition) when the KPI was taken.
 */
@DatabaseTable(tableName = EQActivityKpiPart.TABLE_NAME)
public class EQActivityKpiPart extends KpiPart {
    public static final String TABLE_NAME = "activity_kpipart";
    public static final String FIELD_ID = "activity_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "activity_connection_status", dataType = DataType.ENUM_INTEGER)
    private EQActivityConnectionStatus mActivityConnectionStatus = EQActivityConnectionStatus.UNKNOWN;
    @DatabaseField(columnName = "activity_type", dataType = DataType.ENUM_INTEGER)
    private EQActivityType mActivityType = EQActivityType.UNKNOWN;
    @DatabaseField(columnName = "activity_confidence")
    private Integer mConfidence;
    /** Time of the activity reading, in milliseconds. */
    @DatabaseField(columnName = "activity_timestamp")
    private Long mTimestamp;

    public EQActivityKpiPart() {
    }

    public EQActivityKpiPart(EQActivityConnectionStatus status) {
        mActivityConnectionStatus = status;
    }

    /** Copies every value but the database id. */
    public EQActivityKpiPart(EQActivityKpiPart part) {
        mActivityConnectionStatus = part.mActivityConnectionStatus;
        mActivityType = part.mActivityType;
        mConfidence = part.mConfidence;
        mTimestamp = part.mTimestamp;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public EQActivityConnectionStatus getActivityConnectionStatus() { return mActivityConnectionStatus; }
    public void setActivityConnectionStatus(EQActivityConnectionStatus status) { mActivityConnectionStatus = status; }
    public EQActivityType getActivityType() { return mActivityType; }
    public void setActivityType(EQActivityType activityType) { mActivityType = activityType; }
    public Integer getConfidence() { return mConfidence; }
    public void setConfidence(Integer confidence) { mConfidence = confidence; }
    public Long getTimestamp() { return mTimestamp; }
    public void setTimestamp(Long timestamp) { mTimestamp = timestamp; }

    /** The reading time in whole seconds, 0 when there is none. */
    public long getTimestampInSeconds() {
        return mTimestamp == null ? 0L : mTimestamp / 1000L;
    }

    @Override
    public String toString() {
        return mActivityConnectionStatus + ";" + mActivityType + ";" + mConfidence + ";" + mTimestamp;
    }
}

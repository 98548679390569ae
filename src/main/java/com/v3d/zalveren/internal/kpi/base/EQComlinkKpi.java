package com.v3d.zalveren.internal.kpi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a message received from the server (COMLINK): the message itself is its comlink part;
 * lists of new messages go to the app as parcelables.
 */
@DatabaseTable(tableName = "comlink_kpi")
public class EQComlinkKpi extends EQKpiBase implements Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<EQComlinkKpi> CREATOR = new Creator<EQComlinkKpi>() {
        @Override
        public EQComlinkKpi createFromParcel(Parcel source) {
            return (EQComlinkKpi) source.readSerializable();
        }

        @Override
        public EQComlinkKpi[] newArray(int size) {
            return new EQComlinkKpi[size];
        }
    };

    @DatabaseField(columnName = "comlink_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "comlink_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references comlink_kpipart (comlink_part_id) on delete cascade")
    private EQComlinkKpiPart mComlinkKpiPart = new EQComlinkKpiPart();

    /** Constructor needed by ORMLite. */
    public EQComlinkKpi() {
    }

    public EQComlinkKpi(KpiMode mode) {
        super(TestType.COMLINK, mode);
    }

    public EQComlinkKpiPart getComlinkKpiPart() {
        return mComlinkKpiPart;
    }

    public void setComlinkKpiPart(EQComlinkKpiPart comlinkKpiPart) {
        mComlinkKpiPart = comlinkKpiPart;
    }

    public int getMessageId() {
        return mComlinkKpiPart.getMessageID();
    }

    @Override
    public String getFormattedKpi() {
        return mComlinkKpiPart.formatKpi();
    }

    /** A message has no duration. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}

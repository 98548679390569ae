package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQGateway;

import android.os.Parcel;

/**
 * Home gateway KPI part (gateway_kpipart), filled by the gateway provider from its last result.
 */
@DatabaseTable(tableName = BribeNexPart.TABLE_NAME)
public class BribeNexPart extends KpiPart implements EQGateway {
    public static final String TABLE_NAME = "gateway_kpipart";
    public static final String FIELD_ID = "gateway_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    public BribeNexPart() {
    }

    public BribeNexPart(BribeNexPart part) {
        copy(part);
    }

    /** Takes over the values of another part, keeping this part's database id. */
    public void copy(BribeNexPart part) {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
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

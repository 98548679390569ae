package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Custom KPI part: free values a scenario adds to its KPI (three strings, integers and doubles).
 */
@DatabaseTable(tableName = EQCustomKpiPart.TABLE_NAME)
public class EQCustomKpiPart extends KpiPart {
    public static final String TABLE_NAME = "custom_kpipart";
    public static final String FIELD_ID = "custom_kpipart_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "custom_string1")
    private String mCustomString1;
    @DatabaseField(columnName = "custom_string2")
    private String mCustomString2;
    @DatabaseField(columnName = "custom_string3")
    private String mCustomString3;
    @DatabaseField(columnName = "custom_integer1")
    private Integer mCustomInteger1;
    @DatabaseField(columnName = "custom_integer2")
    private Integer mCustomInteger2;
    @DatabaseField(columnName = "custom_integer3")
    private Integer mCustomInteger3;
    @DatabaseField(columnName = "custom_double1")
    private Double mCustomDouble1;
    @DatabaseField(columnName = "custom_double2")
    private Double mCustomDouble2;
    @DatabaseField(columnName = "custom_double3")
    private Double mCustomDouble3;

    public EQCustomKpiPart() {
    }

    /** Copies every value but the database id. */
    public EQCustomKpiPart(EQCustomKpiPart part) {
        mCustomString1 = part.mCustomString1;
        mCustomString2 = part.mCustomString2;
        mCustomString3 = part.mCustomString3;
        mCustomInteger1 = part.mCustomInteger1;
        mCustomInteger2 = part.mCustomInteger2;
        mCustomInteger3 = part.mCustomInteger3;
        mCustomDouble1 = part.mCustomDouble1;
        mCustomDouble2 = part.mCustomDouble2;
        mCustomDouble3 = part.mCustomDouble3;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getCustomString1() { return mCustomString1; }
    public void setCustomString1(String value) { mCustomString1 = value; }
    public String getCustomString2() { return mCustomString2; }
    public void setCustomString2(String value) { mCustomString2 = value; }
    public String getCustomString3() { return mCustomString3; }
    public void setCustomString3(String value) { mCustomString3 = value; }
    public Integer getCustomInteger1() { return mCustomInteger1; }
    public void setCustomInteger1(Integer value) { mCustomInteger1 = value; }
    public Integer getCustomInteger2() { return mCustomInteger2; }
    public void setCustomInteger2(Integer value) { mCustomInteger2 = value; }
    public Integer getCustomInteger3() { return mCustomInteger3; }
    public void setCustomInteger3(Integer value) { mCustomInteger3 = value; }
    public Double getCustomDouble1() { return mCustomDouble1; }
    public void setCustomDouble1(Double value) { mCustomDouble1 = value; }
    public Double getCustomDouble2() { return mCustomDouble2; }
    public void setCustomDouble2(Double value) { mCustomDouble2 = value; }
    public Double getCustomDouble3() { return mCustomDouble3; }
    public void setCustomDouble3(Double value) { mCustomDouble3 = value; }

    @Override
    public String toString() {
        return mCustomString1 + ";" + mCustomString2 + ";" + mCustomString3 + ";" + mCustomInteger1 + ";" + mCustomInteger2
                + ";" + mCustomInteger3 + ";" + mCustomDouble1 + ";" + mCustomDouble2 + ";" + mCustomDouble3;
    }
}

package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Device KPI part: the handset (maker, model, OS version), the agent's DQA build, and its SIM
 * slots, as the KPI provider host fills it.
 */
@DatabaseTable(tableName = EQDeviceKpiPart.TABLE_NAME)
public class EQDeviceKpiPart extends KpiPart {
    public static final String TABLE_NAME = "device_kpipart";
    public static final String FIELD_ID = "device_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "device_manufacturer")
    private String mManufacturer;
    @DatabaseField(columnName = "device_model")
    private String mModel;
    @DatabaseField(columnName = "device_os_version")
    private String mOsVersion;
    @DatabaseField(columnName = "device_dqa_version_name")
    private String mDqaVersionName;
    @DatabaseField(columnName = "device_dqa_type")
    private String mDqaType;
    @DatabaseField(columnName = "device_sim_slot_count")
    private Integer mNumberOfSimSlot;
    @DatabaseField(columnName = "device_current_sim_count")
    private Integer mCurrentSimCount;

    public EQDeviceKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getManufacturer() { return mManufacturer; }
    public void setManufacturer(String manufacturer) { mManufacturer = manufacturer; }
    public String getModel() { return mModel; }
    public void setModel(String model) { mModel = model; }
    public String getOsVersion() { return mOsVersion; }
    public void setOsVersion(String osVersion) { mOsVersion = osVersion; }
    public String getDqaVersionName() { return mDqaVersionName; }
    public void setDqaVersionName(String dqaVersionName) { mDqaVersionName = dqaVersionName; }
    public String getDqaType() { return mDqaType; }
    public void setDqaType(String dqaType) { mDqaType = dqaType; }
    /** The number of SIM slots for the protocol: null when unknown. */
    public Integer getProtoDeviceNumberOfSimSlot() { return mNumberOfSimSlot; }
    public void setNumberOfSimSlot(Integer numberOfSimSlot) { mNumberOfSimSlot = numberOfSimSlot; }
    public Integer getCurrentSimCount() { return mCurrentSimCount; }
    public void setCurrentSimCount(Integer currentSimCount) { mCurrentSimCount = currentSimCount; }

    @Override
    public String toString() {
        return mManufacturer + ";" + mModel + ";" + mOsVersion + ";" + mDqaVersionName + ";" + mDqaType + ";"
                + mNumberOfSimSlot + ";" + mCurrentSimCount;
    }
}

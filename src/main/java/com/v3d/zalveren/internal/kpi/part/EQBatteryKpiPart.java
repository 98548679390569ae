package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;

import battery.BatteryLevelStatus;
import battery.BatteryPowerMode;
import app.kpi2.TelemetryUtils;

/**
 * Battery KPI part
 */
@DatabaseTable (tableName = EQBatteryKpiPart.TABLE_NAME)
public class EQBatteryKpiPart extends KpiPart implements EQBattery
{

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<EQBatteryKpiPart> CREATOR;

    // Parcels of this type are read back through the creator declared on EQBattery, not one built
    // in this class.
    static 
    {
        CREATOR = EQBattery.CREATOR;
    }

    /**
     * Database table name
     */
    public static final String TABLE_NAME = "battery_kpipart";
    // FIELD_ID names the generated id column, which the mId field uses.
    public static final String FIELD_ID = "battery_part_id";
    
    /**
     * Database identifier
     */
    @DatabaseField(generatedId=true, columnName = FIELD_ID)
    private int mId;
    /**
     * Battery level
     */
    @DatabaseField(columnName = "battery_battery_level")
    private Integer mBatteryLevel;
    /**
     * Retrieve the battery status
     */
    @DatabaseField(columnName = "battery_level_status", dataType = DataType.ENUM_INTEGER)
    private BatteryLevelStatus mBatteryLevelStatus = BatteryLevelStatus.UNKNOWN;
    /**
     * Retrieve the battery power mode
     */
    @DatabaseField(columnName = "battery_powermode", dataType = DataType.ENUM_INTEGER)
    private BatteryPowerMode mBatteryPowerMode = BatteryPowerMode.UNKNOWN;
    /**
     * the standby bucket
     */
    @DatabaseField(columnName = "battery_standby_bucket")
    private Integer mStandbyBucket = null;
    /**
     * the saving mode activated
     */
    @DatabaseField(columnName = "battery_saving_mode")
    private Boolean mSavingModeEnabled = null;

    /**
     * Constructor
     */
    public EQBatteryKpiPart() 
    {
        //Nothing
    }

    /**
     * Constructor
     * @param pBatteryLevel
     */
    public EQBatteryKpiPart(Integer pBatteryLevel) 
    {
        mBatteryLevel = pBatteryLevel;
    }

    /**
     * Constructor
     * @param batteryLevel Battery level
     * @param batteryStatus Battery status
     */
    public EQBatteryKpiPart(Integer batteryLevel, BatteryLevelStatus batteryStatus, BatteryPowerMode batteryPowerMode) {
        // Unlike the setters, this constructor keeps a null status or power mode as given instead
        // of turning it into UNKNOWN.
        mBatteryLevel = batteryLevel;
        mBatteryLevelStatus = batteryStatus;
        mBatteryPowerMode = batteryPowerMode;
    }

    /**
     * Parcelable Constructor 
     * @param pIn
     */
    public EQBatteryKpiPart(Parcel pIn) 
    {
        // Reads must follow the exact order of writeToParcel: id, level, status, power mode,
        // standby bucket, saving mode.
        mId = pIn.readInt();
        // readValue carries null through, so an unknown level stays null rather than becoming 0.
        mBatteryLevel = (Integer) pIn.readValue(Integer.class.getClassLoader());
        int val = pIn.readInt();
        // -1 marks a null enum and any other value is an ordinal, so reordering the
        // BatteryLevelStatus or BatteryPowerMode constants changes what a parcel decodes to. The
        // ENUM_INTEGER columns store the same ordinals.
        mBatteryLevelStatus = (val == -1) ? null : BatteryLevelStatus.values()[val];
        val = pIn.readInt();
        mBatteryPowerMode = (val == -1) ? null : BatteryPowerMode.values()[val];
        mStandbyBucket = (Integer) pIn.readValue(Integer.class.getClassLoader());
        mSavingModeEnabled = (Boolean) pIn.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Internal constructor for clone
     * @param pEQBattery
     */
    public EQBatteryKpiPart(EQBatteryKpiPart pEQBattery) 
    {
        // Level, status, power mode, standby bucket and saving mode are copied; the id stays 0.
        mBatteryLevel = pEQBattery.mBatteryLevel;
        mBatteryLevelStatus = pEQBattery.mBatteryLevelStatus;
        mBatteryPowerMode = pEQBattery.mBatteryPowerMode;
        mStandbyBucket = pEQBattery.mStandbyBucket;
        mSavingModeEnabled = pEQBattery.mSavingModeEnabled;
    }

    /**
     * Default serialization ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeInt(mId);
        dest.writeValue(mBatteryLevel);
        // Null is written as -1 because real ordinals start at 0.
        dest.writeInt((mBatteryLevelStatus == null) ? -1 : mBatteryLevelStatus.ordinal());
        dest.writeInt((mBatteryPowerMode == null) ? -1 : mBatteryPowerMode.ordinal());
        dest.writeValue(mStandbyBucket);
        dest.writeValue(mSavingModeEnabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() 
    {
        return 0;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getId() 
    {
        return mId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String formatKpi(){
        return toString();
    }

    /**
     * Retrieve the battery level
     * @return battery level of the device, 0 if unknown
     */
    @Override
    public int getBatteryLevel() 
    {
        // A null level reads as 0 here, so unknown and empty look the same; getProtoBatteryLevel
        // keeps the null.
        return mBatteryLevel != null? mBatteryLevel: 0;
    }

    /**
     * Retrieve the battery status
     */
    public BatteryLevelStatus getBatteryStatus()
    {
        return mBatteryLevelStatus;
    }

    /**
     * Retrieve the battery power mode
     */
    public BatteryPowerMode getBatteryPowerMode() 
    {
        return mBatteryPowerMode;
    }

    public Integer getProtoBatteryLevel() 
    {
        return mBatteryLevel;
    }

    public Integer getProtoBatteryLevelStatus() 
    {
        // Null and UNKNOWN both map to null; any other status sends its ordinal, e.g. the constant
        // at index 2 gives 2.
        return mBatteryLevelStatus != null && !mBatteryLevelStatus.equals(BatteryLevelStatus.UNKNOWN)? mBatteryLevelStatus.ordinal(): null;
    }

    public Integer getProtoBatteryPowerMode() 
    {
        return mBatteryPowerMode != null && !mBatteryPowerMode.equals(BatteryPowerMode.UNKNOWN)? mBatteryPowerMode.ordinal(): null;
    }

    /**
     * Battery level setter
     * @param pBatteryLevel
     */
    public void setBatteryLevel(Integer pBatteryLevel) 
    {
        mBatteryLevel = pBatteryLevel;
    }

    /**
     * Battery status  setter
     * @param pBatteryLevelStatus
     */
    public void setBatteryLevelStatus(BatteryLevelStatus pBatteryLevelStatus)
    {
        // Null is stored as UNKNOWN, so after this setter the field never holds null.
        if (pBatteryLevelStatus != null) {
            mBatteryLevelStatus = pBatteryLevelStatus;
        }
        else {
            mBatteryLevelStatus = BatteryLevelStatus.UNKNOWN;
        }
    }
    /**
     * Battery power mode setter
     * @param pBatteryPowerMode
     */
    public void setBatteryPowerMode(BatteryPowerMode pBatteryPowerMode) {
        if (pBatteryPowerMode != null) {
            mBatteryPowerMode = pBatteryPowerMode;
        }
        else {
            mBatteryPowerMode = BatteryPowerMode.UNKNOWN;
        }
    }

    /**
     * standby bucket setter
     * @param pStandbyBucket
     */
    public void setStandbyBucket(Integer pStandbyBucket) {
        mStandbyBucket = pStandbyBucket;
    }
    /**
     * saving mode setter
     * @param pSavingModeEnabled
     */
    public void setSavingModeEnabled(Boolean pSavingModeEnabled) {
        mSavingModeEnabled = pSavingModeEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() 
    {
        // Only the battery level is shown, and formatKpi returns this same text.
        return TelemetryUtils.toStringOrNull(mBatteryLevel);
    }

    /**
     * @return the standby bucket
     */
    public Integer getStandbyBucket() {
        return mStandbyBucket;
    }

    /**
     * @return saving mode enabled by the device
     */
    public Boolean isSavingModeEnabled() {
        return mSavingModeEnabled;
    }
}

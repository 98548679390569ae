/*
 * Stores a KPI's network technology bearer as an EQNetworkType, saved by ORMLite in its own table
 * as the enum's integer form. The bearer starts as UNKNOWN. It can be set from another instance,
 * from a Generation mapped through NetworkMappings, or through the setter. The proto getters
 * report UNKNOWN as null, while toString and formatKpi print the bearer's key directly.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import network.BearerToken;
import network.Generation;

import app.kpi2.NetworkMappings;

/**
 * KPI part for the technology bearer
 */
@DatabaseTable(tableName = EQTechnologyKpiPart.TABLE_NAME)
public class EQTechnologyKpiPart extends KpiPart
{
    public static final String TABLE_NAME = "technology_kpipart";
    public static final String FIELD_ID = "technology_part_id";

    private static final long serialVersionUID = 1L;

    /**
     * Id used by the database
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = "technology_bearer",dataType=DataType.ENUM_INTEGER)
    private EQNetworkType mTechnologyBearer = EQNetworkType.UNKNOWN;
    /**
     * Constructor
     */
    public EQTechnologyKpiPart() {}

    /**
     * Copies only the bearer, so mId keeps its default 0.
     */
    public EQTechnologyKpiPart(EQTechnologyKpiPart kpi)
    {
        this.mTechnologyBearer = kpi.mTechnologyBearer;
    }

    public EQTechnologyKpiPart(Generation generation)
    {
        this.mTechnologyBearer = NetworkMappings.GenerationConverter.toEqNetworkType(generation);;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Return technology key
     * @return technology key, or null if unknown
     */
    public Integer getProtoTechnologyBearerKey()
    {
        // A null or UNKNOWN bearer gives null, so an unknown technology is reported as absent
        // instead of as UNKNOWN's key.
        if(mTechnologyBearer != null && !mTechnologyBearer.equals(EQNetworkType.UNKNOWN))
        {
            return mTechnologyBearer.getKey();
        }
        else
        {
            return null;
        }
    }

    public BearerToken getProtoTechnologyBearerNorm()
    {
        // Uses the same null-or-UNKNOWN test as the key getter, so the norm and the key are either
        // both present or both null.
        if(mTechnologyBearer != null && !mTechnologyBearer.equals(EQNetworkType.UNKNOWN))
        {
            return mTechnologyBearer.getNorm();
        }
        else
        {
            return null;
        }
    }

    public EQNetworkType getTechnologyBearer() {
        return mTechnologyBearer;
    }

    /**
     * Reset the technology bearer
     */
    public void reset() {
        mTechnologyBearer = EQNetworkType.UNKNOWN;
    }

    /**
     * Set the new technology bearer
     * @param technology new technology
     */
    public void setTechnologyBearer(EQNetworkType technology) {
        // null is replaced by UNKNOWN, so a value set through this method is never null.
        if(technology!=null)
        {
            this.mTechnologyBearer = technology;
        }
        else
        {
            this.mTechnologyBearer = EQNetworkType.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        // Unlike the proto getters, this prints UNKNOWN's key too, and it makes no null check on
        // the bearer.
        return String.valueOf(mTechnologyBearer.getKey());
    }
}

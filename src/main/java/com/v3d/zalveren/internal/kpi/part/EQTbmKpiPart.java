/*
 * Stores one TBM KPI record in its own ORMLite table: an optional termination message, an optional
 * duration, and a map from integer codes to string values. addValue fills the map, and setters
 * fill the message and duration. toString, which formatKpi returns, joins all three into one
 * semicolon-separated string, with map values in ascending key order. When no duration is set,
 * getDuration reports 0 and getProtoDuration reports null.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.database.type.HashMapType;
import com.v3d.zalveren.internal.kpi.StringAppender;

import alerting.log.LogUtils;
import event.model.EventType2;
import app.kpi2.ShooterBase;
import app.kpi2.TelemetryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * KPI Part for Tbm
 */
@DatabaseTable(tableName = EQTbmKpiPart.TABLE_NAME)
public class EQTbmKpiPart extends KpiPart implements Cloneable {
    public static final String TABLE_NAME = "tbm_kpipart";
    public static final String FIELD_ID = "tbm_part_id";

    private static final long serialVersionUID = 1L;
    /**
     * Id used by the database
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = "tbm_terminaison_code_msg")
    private String mTerminaisonCodeMsg = null;

    @DatabaseField(columnName = "tbm_duration")
    private Long mDuration = null;

    /**
     * Stored through the HashMapType persister. The map object never changes, only its entries,
     * and getValues hands out this same instance.
     */
    @DatabaseField(columnName = "tbm_values",  persisterClass = HashMapType.class)
    private final HashMap<Integer, String> mValues = new HashMap<>();

    /**
     * Constructor
     */
    public EQTbmKpiPart() { }

    public EQTbmKpiPart(ShooterBase generalInfoShell){
        this();
        throw null;
    }

    /**
     * Adds a value to the TBM
     * @param key The key of the value
     * @param value The value
     */
    public void addValue(EventType2 key, String value) {
        LogUtils.logDebug("V3D-EQ-TBM", "addValue(" + key + ", " + value + ")");
        // A repeated event code replaces the earlier value, and a null key fails here on the field
        // access.
        this.mValues.put(key.mCode, value);
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer getDuration() {
        if(mDuration!=null)
        {
            // intValue narrows the long, so a duration outside the int range wraps around.
            return mDuration.intValue();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Uses the same conversion as getDuration, but a missing duration stays null instead of
     * becoming 0.
     */
    public Integer getProtoDuration() {
        if(mDuration!=null)
        {
            return mDuration.intValue();
        }
        else
        {
            return null;
        }
    }

    public String getProtoTerminaisonCodeMsg() {
        return mTerminaisonCodeMsg;
    }

    public String getTerminaisonCodeMsg() {
        return mTerminaisonCodeMsg;
    }

    /** The map values */
    public HashMap<Integer, String> getValues() {
        return this.mValues;
    }

    public void setDuration(Long duration)
    {
        this.mDuration = duration;
    }

    public void setTerminaisonCodeMsg(String terminaisonCodeMsg)
    {
        this.mTerminaisonCodeMsg = terminaisonCodeMsg;
    }

    @Override
    public String toString() {
        StringBuilder kpilStatusCode = new StringBuilder();

        try {
            final List<Integer> keys = new ArrayList<>();
            for(Object key : mValues.keySet()) {
                // Each key is turned into text and parsed back to an int, so a key that does not
                // parse jumps to the catch block below.
                keys.add(Integer.parseInt(String.valueOf(key)));
            }

            Collections.sort(keys);

            final StringBuilder order = new StringBuilder();
            for(Integer k : keys) {
                // Each key is used as an index into EventType2.values() for the log line. An index
                // out of range also jumps to the catch block, and kpilStatusCode keeps whatever
                // was appended before that point.
                order.append(TelemetryUtils.toStringOrNull(EventType2.values()[k]));
                order.append(", ");
                kpilStatusCode.append(";");
                kpilStatusCode.append(TelemetryUtils.toStringOrNull(mValues.get(k)));
            }
            LogUtils.logInfo("V3D-EQ-TBM", "Order: " +  order);
        } catch(Exception e) {
            // If the key is incorrect, print here
            StringBuilder invalidKeyList = new StringBuilder();
            for (Object key : mValues.keySet()) {
                invalidKeyList.append(key).append(",");
            }

            LogUtils.logWarning("V3D-EQ-TBM", "Invalid key: " +  invalidKeyList + "(" +e+ ")");
        }

        StringBuilder kpil = new StringBuilder();
        // The result is the message and its separator, then the duration, then ";" and a value for
        // each key. For example, values {3:"a", 1:"b"} put the text of b and then a after the
        // duration.
        StringAppender.append(mTerminaisonCodeMsg, ";", kpil);
        kpil.append(TelemetryUtils.toStringOrNull(mDuration));
        kpil.append(String.valueOf(kpilStatusCode));
        final String kpi = kpil.toString();
        LogUtils.logDebug("V3D-EQ-TBM", "kpi part = " + kpi);
        return kpi;
    }

    @Override
    public EQTbmKpiPart clone() throws CloneNotSupportedException {
        // Builds a new object through the copy constructor instead of Object.clone, so the copy
        // gets its own values map.
        return new EQTbmKpiPart(this);
    }

    public EQTbmKpiPart(HashMap<Integer, String> values) {
        this();

        // putAll copies the entries into this object's own map, so later changes to the argument
        // do not reach it.
        mValues.putAll(values);
    }

    public EQTbmKpiPart(EQTbmKpiPart kpi) {
        this(kpi.mValues);

        // mId is not copied, so the copy keeps the default 0.
        mTerminaisonCodeMsg = kpi.mTerminaisonCodeMsg;
        mDuration = kpi.mDuration;
    }
}

package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;

import java.util.ArrayList;
import java.util.Collections;

import event.model.EventSnapshot;
import network.Generation;

/**
 * Network KPI part: the radio technology and effective bearer seen while a KPI runs, as events,
 * and the time spent under each generation, computed from them when collection ends.
 */
@DatabaseTable(tableName = EQNetworkKpiPart.TABLE_NAME)
public class EQNetworkKpiPart extends KpiPart {
    public static final String TABLE_NAME = "network_kpipart";
    public static final String FIELD_ID = "network_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "network_aggregate", dataType = DataType.ENUM_STRING)
    private EQPriorirtyAggregate mAggregate;
    @DatabaseField(columnName = "network_2g_time")
    private Long m2gTime;
    @DatabaseField(columnName = "network_3g_time")
    private Long m3gTime;
    @DatabaseField(columnName = "network_4g_time")
    private Long m4gTime;
    @DatabaseField(columnName = "network_5g_time")
    private Long m5gTime;
    @DatabaseField(columnName = "network_wifi_time")
    private Long mWifiTime;
    @DatabaseField(columnName = "network_unknown_time")
    private Long mUnknownTime;

    /** Events in the order they were added: start = technology, end = bearer. */
    private final ArrayList<EventSnapshot> mEvents = new ArrayList<>();

    public EQNetworkKpiPart() {
    }

    public EQNetworkKpiPart(EQPriorirtyAggregate aggregate) {
        mAggregate = aggregate;
    }

    /** Orders snapshots by time. */
    public static int compareSnapshots(EventSnapshot first, EventSnapshot second) {
        return Long.compare(first.timestamp, second.timestamp);
    }

    /** Records the technology and effective bearer from now on. */
    public void addEvent(EQNetworkType technology, EQNetworkType bearer) {
        addEvent(technology, bearer, System.currentTimeMillis());
    }

    /** Records the technology and effective bearer from the given time on. */
    public void addEvent(EQNetworkType technology, EQNetworkType bearer, long timestamp) {
        EventSnapshot snapshot = new EventSnapshot();
        snapshot.start = technology == null ? Generation.UNKNOWN : technology.getGeneration();
        snapshot.end = bearer == null ? Generation.UNKNOWN : bearer.getGeneration();
        snapshot.timestamp = timestamp;
        synchronized (mEvents) {
            mEvents.add(snapshot);
        }
    }

    /** Sums the time from each event to the next under the generation it counts for. */
    public void computeTimeValues() {
        ArrayList<EventSnapshot> events;
        synchronized (mEvents) {
            events = new ArrayList<>(mEvents);
        }
        Collections.sort(events, new NetworkKpiPartComparator());
        long t2g = 0, t3g = 0, t4g = 0, t5g = 0, wifi = 0, unknown = 0;
        for (int i = 0; i + 1 < events.size(); i++) {
            EventSnapshot event = events.get(i);
            long duration = events.get(i + 1).timestamp - event.timestamp;
            Generation generation = mAggregate == EQPriorirtyAggregate.BEARER_AND_WIFI && event.end == Generation.WIFI
                    ? Generation.WIFI : event.start;
            switch (generation == null ? Generation.UNKNOWN : generation) {
                case NORM_2G -> t2g += duration;
                case NORM_3G -> t3g += duration;
                case NORM_4G -> t4g += duration;
                case NORM_5G -> t5g += duration;
                case WIFI -> wifi += duration;
                default -> unknown += duration;
            }
        }
        m2gTime = t2g;
        m3gTime = t3g;
        m4gTime = t4g;
        m5gTime = t5g;
        mWifiTime = wifi;
        mUnknownTime = unknown;
    }

    public void setWifiTimeValue(long wifiTime) {
        mWifiTime = wifiTime;
    }

    public Long get2gTime() { return m2gTime; }
    public void set2gTime(Long time) { m2gTime = time; }
    public Long get3gTime() { return m3gTime; }
    public void set3gTime(Long time) { m3gTime = time; }
    public Long get4gTime() { return m4gTime; }
    public void set4gTime(Long time) { m4gTime = time; }
    public Long get5gTime() { return m5gTime; }
    public void set5gTime(Long time) { m5gTime = time; }
    public Long getWifiTime() { return mWifiTime; }
    public void setWifiTime(Long time) { mWifiTime = time; }
    public Long getUnknownTime() { return mUnknownTime; }
    public void setUnknownTime(Long time) { mUnknownTime = time; }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return m2gTime + ";" + m3gTime + ";" + m4gTime + ";" + m5gTime + ";" + mWifiTime + ";" + mUnknownTime;
    }
}

package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * Ping KPI: the connection time to a server (ping part) and the device's IP address.
 */
@DatabaseTable(tableName = "ping_kpi")
public class EQPingKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "ping_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "ping_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ping_kpipart (ping_part_id) on delete cascade")
    private EQPingKpiPart mPingKpiPart = new EQPingKpiPart();

    @DatabaseField(columnName = "ping_ip_address_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    public EQPingKpi(KpiMode testMode) {
        super(TestType.PING, testMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /** Constructor for OrmLite. */
    @Deprecated
    public EQPingKpi() {
    }

    @Override
    public int getId() {
        return mId;
    }

    public EQPingKpiPart getPingKpiPart() {
        return mPingKpiPart;
    }

    public void setPingKpiPart(EQPingKpiPart pingKpiPart) {
        mPingKpiPart = pingKpiPart;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /** The measured connection time, 0 when none was measured. */
    @Override
    public long getDuration() {
        Long pingTime = mPingKpiPart.getPingTime();
        return pingTime == null ? 0L : pingTime;
    }

    @Override
    public String getFormattedKpi() {
        return mPingKpiPart.formatKpi() + ";" + mIpAddressKpiPart.formatKpi();
    }
}

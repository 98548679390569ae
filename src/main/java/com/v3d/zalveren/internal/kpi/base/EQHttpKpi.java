package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of an HTTP transfer test (HTTP service) run by HttpScenario: the common parts, the HTTP part
 * HttpKpiHandler delivers, and the IP address part.
 */
@DatabaseTable(tableName = "http_kpi")
public class EQHttpKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "http_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "http_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references http_kpipart (http_part_id) on delete cascade")
    private EQHttpKpiPart mHttpKpiPart = new EQHttpKpiPart();

    @DatabaseField(columnName = "http_ip_address_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /** Constructor needed by ORMLite. */
    public EQHttpKpi() {
    }

    public EQHttpKpi(KpiMode mode) {
        super(TestType.HTTP, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQHttpKpiPart getHttpKpiPart() {
        return mHttpKpiPart;
    }

    public void setHttpKpiPart(EQHttpKpiPart httpKpiPart) {
        mHttpKpiPart = httpKpiPart;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /** The end id of the transfer (2 failed, 5 cancelled ...), 0 when unknown. */
    public int getTerminationCode() {
        return mHttpKpiPart.getEndId() == null ? 0 : mHttpKpiPart.getEndId();
    }

    @Override
    public String getFormattedKpi() {
        return mHttpKpiPart.formatKpi() + ";" + mIpAddressKpiPart.formatKpi();
    }

    /** The transfer time, 0 when unknown. */
    @Override
    public long getDuration() {
        return mHttpKpiPart.getTransferTime() == null ? 0L : mHttpKpiPart.getTransferTime();
    }

    @Override
    public int getId() {
        return mId;
    }
}

package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a web page load test (WEB service) run by app.kpi2.WebScenario: the common parts, the web
 * part WebScenarioRunner fills, and the IP address part.
 */
@DatabaseTable(tableName = "web_kpi")
public class EQWebKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "web_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "web_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references web_kpipart (web_part_id) on delete cascade")
    private EQWebKpiPart mWebKpiPart = new EQWebKpiPart();

    @DatabaseField(columnName = "web_ip_address_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /** Constructor needed by ORMLite. */
    public EQWebKpi() {
    }

    public EQWebKpi(KpiMode mode) {
        super(TestType.WEB, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQWebKpiPart getWebKpiPart() {
        return mWebKpiPart;
    }

    public void setWebKpiPart(EQWebKpiPart webKpiPart) {
        mWebKpiPart = webKpiPart;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /** The end id of the page load (2 failed, 5 cancelled ...), 0 when unknown. */
    public int getTerminationCode() {
        return mWebKpiPart.getEndId() == null ? 0 : mWebKpiPart.getEndId();
    }

    @Override
    public String getFormattedKpi() {
        return mWebKpiPart.formatKpi() + ";" + mIpAddressKpiPart.formatKpi();
    }

    /** The session time of the load, 0 when unknown. */
    @Override
    public long getDuration() {
        return mWebKpiPart.getSessionTime() == null ? 0L : mWebKpiPart.getSessionTime();
    }

    @Override
    public int getId() {
        return mId;
    }
}

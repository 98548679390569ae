package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a video streaming test (VIDEO_STREAMING service) run by VideoSsmScenario: the common
 * parts, the video part and the IP address part.
 */
@DatabaseTable(tableName = "video_kpi")
public class EQVideoKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "video_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "video_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references video_kpipart (video_part_id) on delete cascade")
    private EQVideoKpiPart mVideoKpiPart = new EQVideoKpiPart();

    @DatabaseField(columnName = "video_ip_address_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /** Constructor needed by ORMLite. */
    public EQVideoKpi() {
    }

    public EQVideoKpi(KpiMode mode) {
        super(TestType.VIDEO_STREAMING, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQVideoKpiPart getVideoKpiPart() {
        return mVideoKpiPart;
    }

    public void setVideoKpiPart(EQVideoKpiPart videoKpiPart) {
        mVideoKpiPart = videoKpiPart;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    /** The end id of the test (2 failed, 5 cancelled ...), 0 when unknown. */
    public int getTerminationCode() {
        return mVideoKpiPart.getEndId();
    }

    @Override
    public String getFormattedKpi() {
        return mVideoKpiPart.formatKpi() + ";" + mIpAddressKpiPart.formatKpi();
    }

    /** The video part's duration. */
    @Override
    public long getDuration() {
        return mVideoKpiPart.getDuration();
    }

    @Override
    public int getId() {
        return mId;
    }
}

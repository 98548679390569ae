package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import app.test.KpiMode;
import app.test.TestType;
import event.model.EventType2;

/**
 * KPI of one application's usage over a period (APPLICATIONS_STATISTICS service), built by
 * AppStatisticsCollector from the statistics cube: the common parts plus the statistics part.
 */
@DatabaseTable(tableName = "appstats_kpi")
public class EQApplicationStatisticsKpi extends EQKpiBase {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appstats_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "appstats_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references appstats_kpipart (appstats_part_id) on delete cascade")
    private EQApplicationStatisticsKpiPart mApplicationStatisticsKpiPart = new EQApplicationStatisticsKpiPart();

    public EQApplicationStatisticsKpi() {
        super(TestType.APPLICATIONS_STATISTICS, null);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public EQApplicationStatisticsKpiPart getApplicationStatisticsKpiPart() {
        return mApplicationStatisticsKpiPart;
    }

    @Override
    public String getFormattedKpi() {
        return mApplicationStatisticsKpiPart.formatKpi();
    }

    /** A statistics period is not a timed measurement. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getId() {
        return mId;
    }

    /** Rebuilds an application statistics KPI read back from its protocol buffer. */
    public static final class Builder {
        private final EQApplicationStatisticsKpi kpi = new EQApplicationStatisticsKpi();

        public Builder setId(int id) { kpi.mId = id; return this; }
        public Builder setApplicationStatisticsKpiPart(EQApplicationStatisticsKpiPart part) { if (part != null) kpi.mApplicationStatisticsKpiPart = part; return this; }
        public Builder setIteration(Integer iteration) { kpi.setIteration(iteration); return this; }
        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart part) { kpi.setDeviceInformationKpiPart(part); return this; }
        public Builder setCustomKpiPart(EQCustomKpiPart part) { kpi.setCustomKpiPart(part); return this; }
        public Builder setActivity(EQActivityKpiPart part) { kpi.setActivity(part); return this; }
        public Builder setEventId(EventType2 eventId) { kpi.setEventId(eventId); return this; }
        public Builder setMode(KpiMode mode) { kpi.setMode(mode); return this; }
        public Builder setServiceName(String serviceName) { kpi.mServiceName = serviceName; return this; }
        public Builder setService(TestType service) { kpi.setService(service); return this; }
        public Builder setTimezoneId(String timezoneId) { kpi.mTimezoneId = timezoneId; return this; }
        public Builder setSessionId(Long sessionId) { kpi.setSessionId(sessionId); return this; }
        public Builder setCampaignId(Integer campaignId) { kpi.setCampaignId(campaignId); return this; }
        public Builder setScenarioId(Long scenarioId) { kpi.setScenarioId(scenarioId); return this; }
        public Builder setConnectionId(Integer connectionId) { kpi.mConnectionId = connectionId; return this; }
        public Builder setGroupId(int groupId) { kpi.setGroupId(groupId); return this; }
        public Builder setSimInfos(EQSimKpiPart part) { kpi.setSimInfos(part); return this; }
        public Builder setBatteryInfoStart(EQBatteryKpiPart part) { kpi.setBatteryInfoStart(part); return this; }
        public Builder setBatteryInfoEnd(EQBatteryKpiPart part) { kpi.setBatteryInfoEnd(part); return this; }
        public Builder setRadioInfoStart(EQRadioKpiPart part) { kpi.setRadioInfoStart(part); return this; }
        public Builder setRadioInfoEnd(EQRadioKpiPart part) { kpi.setRadioInfoEnd(part); return this; }
        public Builder setWifiInfoStart(EQWiFiKpiPart part) { kpi.setWifiInfoStart(part); return this; }
        public Builder setWifiInfoEnd(EQWiFiKpiPart part) { kpi.setWifiInfoEnd(part); return this; }
        public Builder setTechnologyStart(EQTechnologyKpiPart part) { kpi.setTechnologyStart(part); return this; }
        public Builder setTechnologyEnd(EQTechnologyKpiPart part) { kpi.setTechnologyEnd(part); return this; }
        public Builder setGpsInfos(EQGpsKpiPart part) { kpi.setGpsInfos(part); return this; }

        public EQApplicationStatisticsKpi build() {
            return kpi;
        }
    }
}

package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import app.test.KpiMode;
import app.test.TestType;
import event.model.EventType2;

/**
 * KPI of one foreground session of a monitored application (APPLICATION service), built by
 * ApplicationKpiProvider: the common parts plus the application part.
 */
@DatabaseTable(tableName = "application_kpi")
public class EQApplicationKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "application_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "application_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references application_kpipart (application_part_id) on delete cascade")
    private EQApplicationKpiPart mApplicationKpiPart = new EQApplicationKpiPart();

    /** Constructor needed by ORMLite. */
    public EQApplicationKpi() {
    }

    public EQApplicationKpi(KpiMode mode) {
        super(TestType.APPLICATION, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public EQApplicationKpiPart getApplicationKpiPart() {
        return mApplicationKpiPart;
    }

    @Override
    public String getFormattedKpi() {
        return mApplicationKpiPart.formatKpi();
    }

    /** The time the application spent in the foreground, 0 when unknown. */
    @Override
    public long getDuration() {
        return mApplicationKpiPart.getFgTime() == null ? 0L : mApplicationKpiPart.getFgTime();
    }

    @Override
    public int getId() {
        return mId;
    }

    /** Rebuilds an application KPI read back from its protocol buffer. */
    public static final class Builder {
        private final EQApplicationKpi kpi = new EQApplicationKpi();

        public Builder setId(int id) { kpi.mId = id; return this; }
        public Builder setApplicationKpiPart(EQApplicationKpiPart part) { if (part != null) kpi.mApplicationKpiPart = part; return this; }
        public Builder setRadioInfoStart(EQRadioKpiPart part) { kpi.setRadioInfoStart(part); return this; }
        public Builder setRadioInfoEnd(EQRadioKpiPart part) { kpi.setRadioInfoEnd(part); return this; }
        public Builder setNetworkInfos(EQNetworkKpiPart part) { kpi.setNetworkInfos(part); return this; }
        public Builder setWifiInfoStart(EQWiFiKpiPart part) { kpi.setWifiInfoStart(part); return this; }
        public Builder setWifiInfoEnd(EQWiFiKpiPart part) { kpi.setWifiInfoEnd(part); return this; }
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
        public Builder setTechnologyStart(EQTechnologyKpiPart part) { kpi.setTechnologyStart(part); return this; }
        public Builder setTechnologyEnd(EQTechnologyKpiPart part) { kpi.setTechnologyEnd(part); return this; }
        public Builder setGpsInfos(EQGpsKpiPart part) { kpi.setGpsInfos(part); return this; }

        public EQApplicationKpi build() {
            return kpi;
        }
    }
}

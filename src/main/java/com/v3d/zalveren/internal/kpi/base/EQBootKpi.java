package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import app.test.KpiMode;
import app.test.TestType;
import boot.BootEvent;
import event.model.EventType2;

/**
 * KPI sent when the agent starts, changes state or fails (BOOT service): the event, the device
 * part, and the best technology the user had.
 */
@DatabaseTable(tableName = "boot_kpi")
public class EQBootKpi extends EQKpiBase {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "boot_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "boot_event", dataType = DataType.ENUM_STRING)
    private BootEvent mEvent;

    @DatabaseField(columnName = "boot_best_customer_bearer")
    private Integer mBestCustomerBearer;

    @DatabaseField(columnName = "boot_device_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references device_kpipart (device_part_id) on delete cascade")
    private EQDeviceKpiPart mDeviceKpiPart = new EQDeviceKpiPart();

    /** Constructor needed by ORMLite. */
    public EQBootKpi() {
    }

    public EQBootKpi(BootEvent event) {
        super(TestType.BOOT, null);
        mEvent = event;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public BootEvent getEvent() {
        return mEvent;
    }

    public EQDeviceKpiPart getDeviceKpiPart() {
        return mDeviceKpiPart;
    }

    public Integer getBestCustomerBearer() {
        return mBestCustomerBearer;
    }

    public void setBestCustomerBearer(Integer bestCustomerBearer) {
        mBestCustomerBearer = bestCustomerBearer;
    }

    @Override
    public String getFormattedKpi() {
        return (mEvent == null ? "" : mEvent.code) + ";" + mDeviceKpiPart.formatKpi();
    }

    /** A boot event has no duration. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getId() {
        return mId;
    }

    /** Rebuilds a boot KPI read back from its protocol buffer. */
    public static final class Builder {
        private final EQBootKpi kpi = new EQBootKpi();

        public Builder setId(int id) { kpi.mId = id; return this; }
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
        public Builder setEvent(BootEvent event) { kpi.mEvent = event; return this; }
        public Builder setSimInfos(EQSimKpiPart simInfos) { kpi.setSimInfos(simInfos); return this; }
        public Builder setDeviceKpiPart(EQDeviceKpiPart deviceKpiPart) { kpi.mDeviceKpiPart = deviceKpiPart; return this; }
        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart part) { kpi.setDeviceInformationKpiPart(part); return this; }

        public EQBootKpi build() {
            return kpi;
        }
    }
}

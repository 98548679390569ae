package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.v3d.android.library.wifi.wifi.model.Wifi;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;
import com.v3d.zalveren.external.manager.result.data.common.EQGateway;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQNeighbor;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.BribeNexPart;
import com.v3d.zalveren.internal.kpi.part.NeighborRadioKpiPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import network.BearerToken;
import network.Generation;

import app.kpi2.AppDatabases;
import app.kpi2.NetworkMappings;
import app.kpi2.TelemetryUtils;

import app.test.KpiMode;
import app.test.TestType;

import event.model.EventType2;

import cube.CubeInput;

import config.ServiceInfo;
import config.ServiceInfo.ModeInfo;

/**
 * Base of every KPI record. It holds the common measurement parts, each stored by ORMLite as its
 * own row linked by a foreign key with cascading delete, plus the session identifiers.
 * foreignAutoCreate inserts a part's row when the KPI is saved, and foreignAutoRefresh loads it
 * back on read. Subclasses supply getFormattedKpi, getId and getDuration.
 */
public abstract class EQKpiBase implements CubeInput, EQKpiInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Activity context
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references activity_kpipart (activity_part_id) on delete cascade", columnName = "kpibase_activity", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQActivityKpiPart mActivity = new EQActivityKpiPart();

    /**
     * Radio information at start of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", columnName = "kpibase_radio_start", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQRadioKpiPart mRadioInfoStart = new EQRadioKpiPart();

    /**
     * Radio information at end of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade", columnName = "kpibase_radio_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQRadioKpiPart mRadioInfoEnd = new EQRadioKpiPart();

    /**
     * Wifi values at start of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", columnName = "kpibase_wifi_start", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQWiFiKpiPart mWifiInfoStart = new EQWiFiKpiPart();

    /**
     * Wifi values at end of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade", columnName = "kpibase_wifi_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQWiFiKpiPart mWifiInfoEnd = new EQWiFiKpiPart();

    /**
     * Technology available at start of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", columnName = "kpibase_techno_start", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQTechnologyKpiPart mTechnologyStart = new EQTechnologyKpiPart();

    /**
     * Technology available at end of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade", columnName = "kpibase_techno_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQTechnologyKpiPart mTechnologyEnd = new EQTechnologyKpiPart();

    /**
     * ID of session process
     */
    @DatabaseField(columnName = "kpibase_session_id")
    protected Long mSessionId = null;

    /**
     * ID of scenario
     */
    @DatabaseField(columnName = "kpibase_scenario_id")
    protected Long mScenarioId = null;

    /**
     * Battery at start of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", columnName = "kpibase_battery_start", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQBatteryKpiPart mBatteryInfoStart = new EQBatteryKpiPart();

    /**
     * Battery at end of process
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade", columnName = "kpibase_battery_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQBatteryKpiPart mBatteryInfoEnd = new EQBatteryKpiPart();

    /**
     * Sim
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references sim_kpipart (sim_part_id) on delete cascade", columnName = "kpibase_sim", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQSimKpiPart mSimInfos = new EQSimKpiPart();

    /**
     * Gps infos
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references gps_kpipart (gps_part_id) on delete cascade", columnName = "kpibase_gps", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();

    /**
     * Gateway infos
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references gateway_kpipart (gateway_part_id) on delete cascade", columnName = "kpibase_gateway", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private BribeNexPart mBribeNexPart = new BribeNexPart();

    /**
     * Custom infos
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references custom_kpipart (custom_kpipart_id) on delete cascade", columnName = "kpibase_custom_field", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected EQCustomKpiPart mCustomKpiPart = new EQCustomKpiPart();

    /**
     * Neighbor cells infos
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references neighbor_radio (neighbor_radio_id) on delete cascade", columnName = "kpibase_neighbor_radio_field", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected NeighborRadioKpiPart mNeighborRadioKpiPart = new NeighborRadioKpiPart();

    /**
     * Kpi version
     */
    @DatabaseField(columnName = "kpibase_kpi_version")
    protected String mKpiVersion = null;

    /**
     * Service
     */
    @DatabaseField(columnName = "kpibase_service", dataType = DataType.ENUM_STRING)
    protected TestType mService = null;

    /**
     * Service name
     */
    @DatabaseField(columnName = "kpibase_service_name")
    protected String mServiceName = null;

    /**
     * Timezone ID
     */
    @DatabaseField(columnName = "kpibase_timezone_id")
    protected String mTimezoneId = TimeZone.getDefault().getID();

    /**
     * Mode of service
     */
    @DatabaseField(columnName = "kpibase_service_mode", dataType = DataType.ENUM_INTEGER)
    protected KpiMode mMode;

    /**
     * ConnectionId
     */
    @DatabaseField(columnName = "kpibase_connection_id")
    protected Integer mConnectionId = null;

    /**
     * Iteration
     */
    @DatabaseField(columnName = "kpibase_iteration")
    protected Integer mIteration = null;

    /**
     * Campaign ID
     */
    @DatabaseField(columnName = "kpibase_campaign_id")
    protected Integer mCampaignId = null;

    /**
     * GroupId
     */
    @DatabaseField(columnName = "kpibase_group_id")
    protected int mGroupId = 0;

    /**
     * EventTriggerId Id
     */
    @DatabaseField(columnName = "kpibase_event_id", dataType = DataType.ENUM_INTEGER)
    protected EventType2 mEventId = null;

    /**
     * AdvertisingId
     */
    @DatabaseField(columnName = "kpibase_advertising_id")
    protected String mAdvertisingId;

    /**
     * Raw data
     */
    protected Collection<EQRawDataBase> mRawData = new ArrayList<>();

    /**
     * sent
     */
    @DatabaseField(columnName = "kpibase_sent")
    protected boolean mSent = false;

    /**
     * Device information
     */
    @DatabaseField(canBeNull = false, columnDefinition = "integer references DeviceInformation (device_information_id) on delete cascade", columnName = "kpibase_device_information", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected DeviceInformationKpiPart mDeviceInformationKpiPart = new DeviceInformationKpiPart();

    // Map used to avoid too many queries on subclass
    private transient HashMap<Class<? extends EQKpiInterface>, Integer> initalizedData = new HashMap<>();

    /**
     * Constructor
     */
    public EQKpiBase(TestType service, KpiMode mode) {
        // The service name and KPI version both come from the service's ServiceInfo entry.
        this.mService = service;
        this.mServiceName = ServiceInfo.forService(service).name;
        this.mMode = mode;
        mKpiVersion = ServiceInfo.forService(service).version;
        // One timestamp feeds both ids, so a new KPI starts with equal session and scenario ids in
        // epoch milliseconds.
        final long time = System.currentTimeMillis();
        this.mSessionId = time;
        this.mScenarioId = time;
    }

    /**
     * No-argument form, which ORMLite needs to build objects from rows. The parts get their empty
     * defaults from the field initializers, while service, service name, version, mode and both
     * ids stay null.
     */
    public EQKpiBase() {}

    /**
     * Copy constructor
     */
    public EQKpiBase(EQKpiBase base) {
        // Parts are rebuilt through their own copy constructors, but mRawData below is the same
        // collection object as in base, so raw data added to either KPI shows in both.
        mActivity = new EQActivityKpiPart(base.mActivity);
        mBatteryInfoStart = new EQBatteryKpiPart(base.mBatteryInfoStart);
        mBatteryInfoEnd = new EQBatteryKpiPart(base.mBatteryInfoEnd);
        mSimInfos = new EQSimKpiPart(base.mSimInfos);
        mRadioInfoStart = new EQRadioKpiPart(base.mRadioInfoStart);
        mRadioInfoEnd = new EQRadioKpiPart(base.mRadioInfoEnd);
        mWifiInfoStart = new EQWiFiKpiPart(base.mWifiInfoStart);
        mWifiInfoEnd = new EQWiFiKpiPart(base.mWifiInfoEnd);
        mGpsInfos = new EQGpsKpiPart(base.mGpsInfos);
        mTechnologyStart = new EQTechnologyKpiPart(base.mTechnologyStart);
        mTechnologyEnd = new EQTechnologyKpiPart(base.mTechnologyEnd);
        mBribeNexPart = new BribeNexPart(base.mBribeNexPart);
        mCustomKpiPart = new EQCustomKpiPart(base.mCustomKpiPart);
        if (base.mNeighborRadioKpiPart != null) {
            mNeighborRadioKpiPart.setCount(base.mNeighborRadioKpiPart.getCount());
            mNeighborRadioKpiPart.setAvailable(base.mNeighborRadioKpiPart.getAvailable());
            mNeighborRadioKpiPart.setRadios(base.mNeighborRadioKpiPart.getRadios());
        }
        mSessionId = base.mSessionId;
        mKpiVersion = base.mKpiVersion;
        mService = base.mService;
        mServiceName = base.mServiceName;
        mTimezoneId = base.mTimezoneId;
        mMode = base.mMode;
        mScenarioId = base.mScenarioId;
        mConnectionId = base.mConnectionId;
        mIteration = base.mIteration;
        mCampaignId = base.mCampaignId;
        mEventId = base.mEventId;
        mAdvertisingId = base.mAdvertisingId;
        mGroupId = base.mGroupId;
        mRawData = base.mRawData;
        mSent = base.mSent;
        mDeviceInformationKpiPart = new DeviceInformationKpiPart(base.mDeviceInformationKpiPart);
        // A fresh refresh cache, so the copy does not skip database refreshes because of ids that
        // base recorded.
        initalizedData = new HashMap<>();
    }

    /**
     * Add a raw data to the KPI
     */
    public void addRawData(EQRawDataBase aRawData) {
        mRawData.add(aRawData);
    }

    /**
     * Add all raw data of a list to the KPI
     */
    public void addRawData(ArrayList<EQRawDataBase> aRawDataList) {
        mRawData.addAll(aRawDataList);
    }

    /**
     * Replace the raw data of the KPI by a list
     */
    public void addRawDataList(ArrayList<EQRawDataBase> aRawDataList) {
        // Replaces the collection rather than appending to it. The KPI keeps the caller's list
        // itself, so later addRawData calls also change that list.
        mRawData = aRawDataList;
    }

    @Override
    public String formatKpi() {
        // The append order here is the record layout: global fields, battery start and end, SIM, a
        // technology pair, radio start, end and extended, Wi-Fi start and end, GPS, activity,
        // custom, gateway, then the subclass text. Adding or moving a field shifts every later
        // column. globalInfoToString already ends with a separator, so the first battery field
        // needs none before it.
        StringBuilder sb = new StringBuilder(globalInfoToString());

        // battery
        sb.append(getBatteryInfoStart());
        sb.append(";");
        sb.append(getBatteryInfoEnd());

        // Sim
        sb.append(";");
        sb.append(getSimInfos());

        // Technologies
        if (mService == TestType.VOICE) {
            // Each service branch writes exactly two technology fields, so the column count is the
            // same for every service and only the encoding differs. Voice writes the legacy code
            // of the radio parts' norms.
            sb.append(";");
            sb.append(
                    NetworkMappings.GenerationConverter.toLegacyCode(
                            getRadioInfoStart().getTechnology().getNorm()));
            sb.append(";");
            sb.append(
                    NetworkMappings.GenerationConverter.toLegacyCode(
                            getRadioInfoEnd().getTechnology().getNorm()));
        } else if (mService == TestType.COVERAGE || mService == TestType.NETSTAT) {
            // Coverage and netstat write the technology key taken from the radio parts.
            sb.append(";");
            sb.append(getRadioInfoStart().getTechnology().getKey());
            sb.append(";");
            sb.append(getRadioInfoEnd().getTechnology().getKey());
        } else if (mService == TestType.APPLICATIONS_STATISTICS) {
            // Application statistics read the bearer from the technology parts, not the radio
            // parts.
            sb.append(";");
            sb.append(
                    NetworkMappings.GenerationConverter.toLegacyCode(
                            getTechnologyStart().getTechnologyBearer().getNorm()));
            sb.append(";");
            sb.append(
                    NetworkMappings.GenerationConverter.toLegacyCode(
                            getTechnologyEnd().getTechnologyBearer().getNorm()));
        } else {
            // Other services write the technology parts' own string form.
            sb.append(";");
            sb.append(getTechnologyStart());
            sb.append(";");
            sb.append(getTechnologyEnd());
        }

        // Radio
        sb.append(";");
        sb.append(getRadioInfoStart());
        sb.append(";");
        sb.append(getRadioInfoEnd());
        sb.append(";");
        // When the end radio part is null, an empty extended part is written so the column is
        // still present.
        sb.append(
                getRadioInfoEnd() != null
                        ? getRadioInfoEnd().getRadioKpiPartExtended()
                        : new EQRadioKpiPartExtended());

        // Wifi
        sb.append(";");
        sb.append(getWifiInfoStart());
        sb.append(";");
        sb.append(getWifiInfoEnd());

        // GPS
        sb.append(";");
        sb.append(getGpsInfos());

        // Activity
        sb.append(";");
        sb.append(getActivity());

        // Custom
        sb.append(";");
        sb.append(getCustomKpiPart());

        // Gateway
        sb.append(";");
        sb.append(getBribeNexPart());

        // Concrete KPI append
        String concreteKpiString = getFormattedKpi();
        // A null subclass string adds neither a separator nor a field, so the record then ends at
        // the gateway field.
        if (concreteKpiString != null) {
            sb.append(";");
            sb.append(concreteKpiString);
        }

        return sb.toString();
    }

    public abstract String getFormattedKpi();

    @Override
    public Bundle generateBundle() {
        Bundle data = new Bundle();
        // The whole KPI is serialized under the "DATA" key, so every part and raw data entry it
        // holds must be Serializable at runtime. The refresh cache is transient and is left out.
        data.putSerializable("DATA", this);
        return data;
    }

    /**
     * Getter of mActivity
     *
     * @return the activity during this KPI
     */
    public EQActivityKpiPart getActivity() {
        return mActivity;
    }

    public String getAdvertisingId() {
        return mAdvertisingId;
    }

    /**
     * The begin generation uses the start parts; getAggregatedTechnologyEnd applies the same
     * service rules to the end parts.
     */
    public Generation getAggregatedTechnologyBegin() {
        return getAggregatedTechnology(getRadioInfoStart(), getTechnologyStart());
    }

    @Override
    public Generation getAggregatedTechnologyEnd() {
        return getAggregatedTechnology(getRadioInfoEnd(), getTechnologyEnd());
    }

    public EQBattery getBatteryBegin() {
        return getBatteryInfoStart();
    }

    public EQBattery getBatteryEnd() {
        return getBatteryInfoEnd();
    }

    /**
     * Getter of mBatteryInfoEnd
     *
     * @return the battery status at the end of this KPI
     */
    public EQBatteryKpiPart getBatteryInfoEnd() {
        return mBatteryInfoEnd;
    }

    /**
     * Getter of mBatteryInfoStart
     *
     * @return the battery status at the beginning of this KPI
     */
    public EQBatteryKpiPart getBatteryInfoStart() {
        return mBatteryInfoStart;
    }

    public Integer getCampaignId() {
        return mCampaignId;
    }

    public Integer getConnectionId() {
        return mConnectionId;
    }

    public EQCustomKpiPart getCustom() {
        return getCustomKpiPart();
    }

    /**
     * Getter of mCustomKpiPart
     *
     * @return user's custom values
     */
    public EQCustomKpiPart getCustomKpiPart() {
        return mCustomKpiPart;
    }

    @Override
    public Date getDate() {
        // The session id is the start time in epoch milliseconds. Without one, the current time is
        // used, so repeated calls can return different dates.
        long time =
                (getSessionId() != null) ? getSessionId().longValue() : System.currentTimeMillis();
        return new Date(time);
    }

    @Override
    public abstract long getDuration();

    public DeviceInformationKpiPart getDeviceInformationKpiPart() {
        return mDeviceInformationKpiPart;
    }

    public EventType2 getEventTriggerId() {
        return mEventId;
    }

    /**
     * Getter of mBribeNexPart
     *
     * @return the gateway information
     */
    public EQGateway getGateway() {
        return getBribeNexPart();
    }

    public BribeNexPart getBribeNexPart() {
        return mBribeNexPart;
    }

    /**
     * Getter of mGpsInfos
     *
     * @return the gps infos
     */
    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    public int getGroupId() {
        return mGroupId;
    }

    @Override
    public abstract int getId();

    public Integer getIteration() {
        return mIteration;
    }

    public Integer getIterationIndex() {
        return getIteration();
    }

    public String getKpiVersion() {
        return mKpiVersion;
    }

    /**
     * A human readable label explaining the type of KPI
     *
     * @return A human readable label explaining the type of KPI
     */
    public String getLabel() {
        return "Unknown kpi type";
    }

    @Override
    public EQLocation getLocation() {
        return getGpsInfos();
    }

    public KpiMode getMode() {
        return mMode;
    }

    public EQNeighbor getNeighbor() {
        return getNeighborRadioKpiPart();
    }

    /**
     * Get Neighbor Cell information
     *
     * @return infos about neighbors cell
     */
    public NeighborRadioKpiPart getNeighborRadioKpiPart() {
        return mNeighborRadioKpiPart;
    }

    public EQRadio getRadioBegin() {
        return getRadioInfoStart();
    }

    @Override
    public EQRadio getRadioEnd() {
        return getRadioInfoEnd();
    }

    /**
     * Getter of mRadioInfoEnd
     *
     * @return the radio information at the end of the event
     */
    public EQRadioKpiPart getRadioInfoEnd() {
        return mRadioInfoEnd;
    }

    /**
     * Getter of mRadioInfoStart
     *
     * @return the radio information at the beginning of the event
     */
    public EQRadioKpiPart getRadioInfoStart() {
        return mRadioInfoStart;
    }

    /**
     * Get all raw data of this KPI
     *
     * @return all raw data of this KPI
     */
    public ArrayList<EQRawDataBase> getRawData() {
        // The cast holds because every assignment to mRawData in this class supplies an ArrayList:
        // the field initializer, the copy constructor and addRawDataList.
        return (ArrayList<EQRawDataBase>) mRawData;
    }

    /**
     * A missing scenario id reads as -1 here, whereas getSessionId returns null for a missing
     * session id.
     */
    public long getScenarioId() {
        return (mScenarioId != null) ? mScenarioId.longValue() : -1;
    }

    /**
     * Getter of mService
     *
     * @return The mService who created this KPI
     */
    @Override
    public TestType getService() {
        return mService;
    }

    public String getServiceName() {
        return mServiceName;
    }

    /**
     * Returns null when unset, so callers must check before unboxing.
     */
    public Long getSessionId() {
        if (mSessionId != null) {
            return mSessionId.longValue();
        }
        return null;
    }

    @Override
    public EQSim getSim() {
        return getSimInfos();
    }

    /**
     * Getter of mSimInfos
     *
     * @return the sim information during this KPI
     */
    public EQSimKpiPart getSimInfos() {
        return mSimInfos;
    }

    /**
     * Getter of mTechnologyEnd
     *
     * @return technology at the end of this KPI
     */
    public EQTechnologyKpiPart getTechnologyEnd() {
        return mTechnologyEnd;
    }

    /**
     * Getter of mTechnologyStart
     *
     * @return technology at the beginning of this KPI
     */
    public EQTechnologyKpiPart getTechnologyStart() {
        return mTechnologyStart;
    }

    public String getTimezone() {
        return mTimezoneId;
    }

    public Wifi getWiFiBegin() {
        return getWifiInfoStart();
    }

    public Wifi getWiFiEnd() {
        return getWifiInfoEnd();
    }

    /**
     * Getter of mWifiInfoEnd
     *
     * @return wifi status at the end of this KPI
     */
    public EQWiFiKpiPart getWifiInfoEnd() {
        return mWifiInfoEnd;
    }

    /**
     * Getter of mWifiInfoStart
     *
     * @return wifi status at the beginning of this KPI
     */
    public EQWiFiKpiPart getWifiInfoStart() {
        return mWifiInfoStart;
    }

    /**
     * aggregate general information of this KPI to a string which can be visualized
     *
     * @return a string containing all general information of this KPI
     */
    public String globalInfoToString() {
        // Ids are held in epoch milliseconds but written here in whole seconds, truncated:
        // 12345678 becomes "12345". A null id is written as the literal backslash-N.
        String sessionId =
                (mSessionId != null) ? String.valueOf(mSessionId.longValue() / 1000) : "\\N";
        String scenarioId =
                (mScenarioId != null) ? String.valueOf(mScenarioId.longValue() / 1000) : "\\N";

        StringBuilder sb = new StringBuilder(sessionId + ";");
        StringAppender.append(mKpiVersion, ";", sb);
        StringAppender.append(mServiceName, ";", sb);
        StringAppender.append(mTimezoneId, ";", sb);

        // mode label
        ModeInfo modeInfo =
                ModeInfo.BY_MODE.get(mMode) != null ? ModeInfo.BY_MODE.get(mMode) : ModeInfo.UNKNOWN;
        sb.append(modeInfo.label);
        sb.append(";");

        sb.append(scenarioId);
        sb.append(";");

        // A missing event writes -1 rather than an empty field.
        sb.append(
                mEventId != null
                        ? String.valueOf(mEventId.mCode)
                        : String.valueOf(-1));
        sb.append(";");

        IntegerAppender.append(mConnectionId, sb, ";");

        IntegerAppender.append(mIteration, sb, ";");

        IntegerAppender.append(mCampaignId, sb, ";");

        // The last global field repeats the session id, this time passed in milliseconds, so the
        // same value appears twice in the record in different units.
        sb.append(TelemetryUtils.toStringOrNull(mSessionId)).append(";");

        return sb.toString();
    }

    /**
     * Verify that all parts of this KPI are initialized
     *
     * @return true if all parts of the KPI are not null
     */
    public boolean isSanityChecked() {
        // Checks exactly the parts that formatKpi prints; the neighbor and device information
        // parts are not checked.
        return ((mBatteryInfoStart != null)
                && (mBatteryInfoEnd != null)
                && (mSimInfos != null)
                && (mRadioInfoStart != null)
                && (mRadioInfoEnd != null)
                && (mWifiInfoStart != null)
                && (mWifiInfoEnd != null)
                && (mGpsInfos != null)
                && (mTechnologyStart != null)
                && (mTechnologyEnd != null)
                && (mActivity != null)
                && (mBribeNexPart != null)
                && (mCustomKpiPart != null));
    }

    public boolean isSent() {
        return mSent;
    }

    /**
     * Setter of mActivity
     *
     * @param aActivity the activity state to save in this KPI
     */
    public void setActivity(EQActivityKpiPart aActivity) {
        // A null argument is ignored and the current part is kept, so these canBeNull = false
        // columns always have a part to reference. The battery, SIM, radio, technology, Wi-Fi,
        // GPS, custom and device information setters follow the same rule.
        if (aActivity != null) {
            mActivity = aActivity;
        }
    }

    public void setAdvertisingId(String aAdvertisingId) {
        mAdvertisingId = aAdvertisingId;
    }

    /**
     * Setter of mBatteryInfoEnd
     *
     * @param aBatteryInfoEnd the battery status to save at the end of this KPI
     */
    public void setBatteryInfoEnd(EQBatteryKpiPart aBatteryInfoEnd) {
        if (aBatteryInfoEnd != null) {
            mBatteryInfoEnd = aBatteryInfoEnd;
        }
    }

    /**
     * Setter of mBatteryInfoStart
     *
     * @param aBatteryInfoStart the battery status to save at the beginning of this KPI
     */
    public void setBatteryInfoStart(EQBatteryKpiPart aBatteryInfoStart) {
        if (aBatteryInfoStart != null) {
            mBatteryInfoStart = aBatteryInfoStart;
        }
    }

    public void setCampaignId(Integer aCampaignId) {
        mCampaignId = aCampaignId;
    }

    /**
     * Setter of mCustomKpiPart
     *
     * @param aCustomKpiPart custom values to save in this KPI
     */
    public void setCustomKpiPart(EQCustomKpiPart aCustomKpiPart) {
        if (aCustomKpiPart != null) {
            mCustomKpiPart = aCustomKpiPart;
        }
    }

    public void setDeviceInformationKpiPart(DeviceInformationKpiPart aDeviceInformationKpiPart) {
        if (aDeviceInformationKpiPart != null) {
            mDeviceInformationKpiPart = aDeviceInformationKpiPart;
        }
    }

    public void setEventId(EventType2 aEvenId) {
        mEventId = aEvenId;
    }

    /**
     * Setter of mBribeNexPart
     *
     * @param aBribeNexPart the gateway information
     */
    public void setBribeNexPart(BribeNexPart aBribeNexPart) {
        // Unlike most part setters, this one stores null as given. isSanityChecked then returns
        // false, and formatKpi prints the gateway field as "null".
        mBribeNexPart = aBribeNexPart;
    }

    /**
     * Setter of mGpsInfos
     *
     * @param aGpsInfos the gps infos during this KPI
     */
    public void setGpsInfos(EQGpsKpiPart aGpsInfos) {
        if (aGpsInfos != null) {
            mGpsInfos = aGpsInfos;
        }
    }

    public void setGroupId(int aGroupId) {
        mGroupId = aGroupId;
    }

    public void setIteration(Integer aIteration) {
        mIteration = aIteration;
    }

    public void setMode(KpiMode aMode) {
        mMode = aMode;
    }

    /**
     * Set Neighbor Cell information
     *
     * @param aNeighborKpiPart the device neighbors
     */
    public void setNeighborRadioKpiPart(NeighborRadioKpiPart aNeighborKpiPart) {
        // This setter also stores null as given; the neighbor part is not covered by
        // isSanityChecked.
        mNeighborRadioKpiPart = aNeighborKpiPart;
    }

    /**
     * Setter of mRadioInfoEnd
     *
     * @param aRadioInfoEnd the radio information to save at the end of this KPI
     */
    public void setRadioInfoEnd(EQRadioKpiPart aRadioInfoEnd) {
        if (aRadioInfoEnd != null) {
            mRadioInfoEnd = aRadioInfoEnd;
        }
    }

    /**
     * Setter of mRadioInfoStart
     *
     * @param aRadioInfoStart the radio information to save at the beginning of this KPI
     */
    public void setRadioInfoStart(EQRadioKpiPart aRadioInfoStart) {
        if (aRadioInfoStart != null) {
            mRadioInfoStart = aRadioInfoStart;
        }
    }

    public void setScenarioId(Long aScenarioId) {
        mScenarioId = aScenarioId;
    }

    public void setSent(boolean sent) {
        mSent = sent;
    }

    /**
     * Setter of mService
     *
     * @param aService The mService which create this KPI
     */
    public void setService(TestType aService) {
        mService = aService;
    }

    /** The service name as the KPI was sent (a KPI read back from its protocol buffer). */
    public void setServiceName(String aServiceName) {
        mServiceName = aServiceName;
    }

    public void setTimezoneId(String aTimezoneId) {
        mTimezoneId = aTimezoneId;
    }

    public void setConnectionId(Integer aConnectionId) {
        mConnectionId = aConnectionId;
    }

    public void setSessionId(Long aSessionId) {
        mSessionId = aSessionId;
    }

    /**
     * Setter of mSimInfos
     *
     * @param aSimInfos Sim information
     */
    public void setSimInfos(EQSimKpiPart aSimInfos) {
        if (aSimInfos != null) {
            mSimInfos = aSimInfos;
        }
    }

    /**
     * Setter of mTechnologyEnd
     *
     * @param aTechnologyEnd technology at the end of this KPI
     */
    public void setTechnologyEnd(EQTechnologyKpiPart aTechnologyEnd) {
        if (aTechnologyEnd != null) {
            mTechnologyEnd = aTechnologyEnd;
        }
    }

    /**
     * Setter of mTechnologyStart
     *
     * @param aTechnologyStart technology at the beginning of this KPI
     */
    public void setTechnologyStart(EQTechnologyKpiPart aTechnologyStart) {
        if (aTechnologyStart != null) {
            mTechnologyStart = aTechnologyStart;
        }
    }

    /**
     * Setter of mWifiInfoEnd
     *
     * @param aWifiInfoEnd Wifi status at the end of this KPI
     */
    public void setWifiInfoEnd(EQWiFiKpiPart aWifiInfoEnd) {
        if (aWifiInfoEnd != null) {
            mWifiInfoEnd = aWifiInfoEnd;
        }
    }

    /**
     * Setter of mWifiInfoStart
     *
     * @param aWifiInfoStart Wifi status at the beginning of this KPI
     */
    public void setWifiInfoStart(EQWiFiKpiPart aWifiInfoStart) {
        if (aWifiInfoStart != null) {
            mWifiInfoStart = aWifiInfoStart;
        }
    }

    @Override
    public String toString() {
        return "EQKpiBase{"
                + "mActivity="
                + mActivity
                + ", mRadioInfoStart="
                + mRadioInfoStart
                + ", mRadioInfoEnd="
                + mRadioInfoEnd
                + ", mWifiInfoStart="
                + mWifiInfoStart
                + ", mWifiInfoEnd="
                + mWifiInfoEnd
                + ", mTechnologyStart="
                + mTechnologyStart
                + ", mTechnologyEnd="
                + mTechnologyEnd
                + ", mSessionId="
                + mSessionId
                + ", mScenarioId="
                + mScenarioId
                + ", mBatteryInfoStart="
                + mBatteryInfoStart
                + ", mBatteryInfoEnd="
                + mBatteryInfoEnd
                + ", mSimInfos="
                + mSimInfos
                + ", mGpsInfos="
                + mGpsInfos
                + ", mBribeNexPart="
                + mBribeNexPart
                + ", mCustomKpiPart="
                + mCustomKpiPart
                + ", mKpiVersion='"
                + mKpiVersion
                + '\''
                + ", mService="
                + mService
                + ", mServiceName='"
                + mServiceName
                + '\''
                + ", mTimezoneId='"
                + mTimezoneId
                + '\''
                + ", mMode="
                + mMode
                + ", mConnectionId="
                + mConnectionId
                + ", mIteration="
                + mIteration
                + ", mCampaignId="
                + mCampaignId
                + ", mGroupId="
                + mGroupId
                + ", mEventId="
                + mEventId
                + ", mAdvertisingId="
                + mAdvertisingId
                + ", mRawData="
                + mRawData
                + ", mSent="
                + mSent
                + ", mDeviceInformationKpiPart="
                + mDeviceInformationKpiPart
                + ", initalizedData="
                + initalizedData
                + '}';
    }

    /**
     * Reloads the given part from the database only when its id is positive and differs from the
     * last id refreshed for its class. The map keeps one id per class, so alternating two ids of
     * the same class refreshes on every call. The map is transient and comes back null after Java
     * deserialization, which is why every use checks for null; without a map, every call
     * refreshes. Any failure is swallowed and the id is not recorded, so the next call tries again
     * and the caller gets the object back unchanged.
     */
    public EQKpiInterface update(EQKpiInterface kpi) {
        // Ids of zero or less are never refreshed, and the object is returned as passed in.
        if (kpi.getId() > 0) {
            Class cls = kpi.getClass();
            // Refresh from the database unless this id was already loaded for the class
            if (initalizedData == null
                    || !initalizedData.containsKey(cls)
                    || initalizedData.get(cls) == null
                    || initalizedData.get(cls).intValue() != kpi.getId()) {
                try {
                    AppDatabases.getInstance().settings.contextHelper.getDao(cls).refresh(kpi);
                    if (initalizedData != null) {
                        initalizedData.put(cls, kpi.getId());
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return kpi;
    }

    private Generation getAggregatedTechnology(
            EQRadioKpiPart radioInfo, EQTechnologyKpiPart technologyInfo) {

        // Precondition: mService must be set. A switch on a null enum throws NullPointerException,
        // and the no-argument constructor leaves mService null.
        switch (mService) {
            case MAIL:
            case WEB:
                // Mail and web take the technology from the radio part. A missing
                // technology gives a null generation rather than an exception.
                final EQNetworkType technology = radioInfo.getTechnology();
                if (technology == null) return null;
                return NetworkMappings.EqNetworkConverter.toGenerationClass(technology);
            case APPLICATIONS_STATISTICS:
                // Application statistics use the proto bearer norm of the technology part.
                final BearerToken token = technologyInfo.getProtoTechnologyBearerNorm();
                if (token == null) return null;
                return NetworkMappings.GenerationConverter.toGenerationClass(token);
            default:
                // All other services use the technology part's bearer.
                final EQNetworkType technologyBearer = technologyInfo.getTechnologyBearer();
                if (technologyBearer == null) return null;
                return NetworkMappings.EqNetworkConverter.toGenerationClass(technologyBearer);
        }
    }
}

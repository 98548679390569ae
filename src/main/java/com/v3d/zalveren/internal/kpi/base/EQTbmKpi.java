/*
 * Represents one TBM test KPI as an ORMLite row in the tbm_kpi table, joined to a separate
 * EQTbmKpiPart row that carries the detailed values. The shared measurement fields (radio, Wi-Fi,
 * battery, SIM, GPS, session and so on) live in EQKpiBase. A KPI is made in one of three ways: the
 * fluent Builder copies its fields into the private constructor, the service constructor starts an
 * empty SLM KPI, or clone() goes through the copy constructor. Several accessors read fixed
 * indexes of the part's value collection: index 4 for netstat, 13 for data state, and 5 or 9 for
 * the bearer network type.
 */
package com.v3d.zalveren.internal.kpi.base;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import app.test.KpiMode;
import app.test.TestType;
import network.Generation;
import app.input.BatteryDataSample;
import app.input.RadioInput;
import app.input.SimInput;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.util.Collection;

import event.model.EventType2;

import app.kpi2.ShooterBase;

/**
 * Class represents a simple TBM KPI.
 */
@DatabaseTable(tableName = "tbm_kpi")
public class EQTbmKpi extends EQKpiBase implements BatteryDataSample, SimInput, RadioInput, Cloneable{
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite fills this generated primary key; it can also be preset through Builder.setId or
     * copied by newBuilder(base), and getId returns it.
     */
    @DatabaseField(columnName = "tbm_id", generatedId = true)
    private int mId;
    /**
     * This foreign column may not be null, so a part must be present. foreignAutoCreate lets
     * ORMLite insert a new part together with this KPI, and foreignAutoRefresh loads the part when
     * the KPI is read. The SQL cascade removes this row when its part row is deleted.
     */
    @DatabaseField(columnDefinition = "integer references tbm_kpipart (tbm_part_id) on delete cascade", columnName = "tbm_kpipart",
            canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private final EQTbmKpiPart mKpiPart;

    /**
     * Starts an empty builder, so mKpiPart stays null until setTbmKpiPart is called; build() does
     * not check it.
     */
    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * @return the TBM part
     */
    public EQTbmKpiPart getTbmKpiPart()
    {
        // Returns the live part rather than a copy, so changes made through it change this KPI.
        return mKpiPart;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Only the part is printed; the base fields are left out.
        final StringBuilder sb = new StringBuilder("EQTbmKpi{");
        sb.append("mKpiPart=").append(mKpiPart);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Constructor needed for DB ORMLITE
     */
    @Deprecated
    public EQTbmKpi()
    {
        // ORMLite needs a no-argument constructor; giving it a fresh empty part keeps the final
        // field assigned.
        mKpiPart = new EQTbmKpiPart();
    }

    /**
     * @param kpiPart Part of this class (details)
     * @return New builder where some objects have already been set
     */
    public static Builder newBuilder(EQTbmKpiPart kpiPart)
    {
        // The given part is stored by reference, not duplicated.
        return new Builder(kpiPart);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EQTbmKpi clone()
    {
        // Going through the copy constructor instead of super.clone() gives the clone its own copy
        // of the part.
        return new EQTbmKpi(this);
    }

    /**
     * Method to create a builder from wanted KPI
     * @param base : the KPI to use
     * @return : return the builder
     */
    public static Builder newBuilder(EQTbmKpi base)
    {
        // Each field is copied by reference, so the builder and base share every part object and
        // the raw data collection. The id is copied too, so the built KPI carries base's database
        // id. mKpiPart is set by the constructor and set again at the end with the same value.
        Builder builder = new Builder(base.getTbmKpiPart());
        builder.mActivity = base.mActivity;
        builder.mRadioInfoStart = base.mRadioInfoStart;
        builder.mRadioInfoEnd = base.mRadioInfoEnd;
        builder.mWifiInfoStart = base.mWifiInfoStart;
        builder.mWifiInfoEnd = base.mWifiInfoEnd;
        builder.mTechnologyStart = base.mTechnologyStart;
        builder.mTechnologyEnd = base.mTechnologyEnd;
        builder.mSessionId = base.mSessionId;
        builder.mScenarioId = base.mScenarioId;
        builder.mBatteryInfoStart = base.mBatteryInfoStart;
        builder.mBatteryInfoEnd = base.mBatteryInfoEnd;
        builder.mSimInfos = base.mSimInfos;
        builder.mGpsInfos = base.mGpsInfos;
        builder.mCustomKpiPart = base.mCustomKpiPart;
        builder.mKpiVersion = base.mKpiVersion;
        builder.mService = base.mService;
        builder.mServiceName = base.mServiceName;
        builder.mTimezoneId = base.mTimezoneId;
        builder.mMode = base.mMode;
        builder.mConnectionId = base.mConnectionId;
        builder.mIteration = base.mIteration;
        builder.mCampaignId = base.mCampaignId;
        builder.mGroupId = base.mGroupId;
        builder.mEventId = base.mEventId;
        builder.mRawData = base.mRawData;
        builder.mSent = base.mSent;
        builder.mDeviceInformationKpiPart = base.mDeviceInformationKpiPart;
        builder.mId = base.mId;
        builder.mKpiPart = base.mKpiPart;
        return builder;
    }



    /**
     * Class used to build the EQTbmKpi from builder.
     */
    public static final class Builder {

        // Mandatory fields
        private EQTbmKpiPart mKpiPart;
        // Optional fields

        public Builder() {
        }

        /**
         * Reached only through newBuilder(kpiPart) and newBuilder(base).
         */
        private Builder(EQTbmKpiPart kpiPart) {
            mKpiPart = kpiPart;
        }

        /**
         * These optional fields mirror the base class fields; any left unset reach the KPI as
         * null, or as 0/false for mGroupId, mSent and mId.
         */
        private EQActivityKpiPart mActivity;
        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;
        private EQRadioKpiPart mRadioInfoStart;
        private EQRadioKpiPart mRadioInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;
        private EQWiFiKpiPart mWifiInfoEnd;
        private Long mSessionId;
        private Long mScenarioId;
        private EQBatteryKpiPart mBatteryInfoStart;
        private EQBatteryKpiPart mBatteryInfoEnd;
        private EQSimKpiPart mSimInfos;
        private EQGpsKpiPart mGpsInfos;
        private EQCustomKpiPart mCustomKpiPart;
        private String mKpiVersion;
        private TestType mService;
        private String mServiceName;
        private String mTimezoneId;
        private KpiMode mMode;
        private Integer mConnectionId;
        private Integer mIteration;
        private Integer mCampaignId;
        private int mGroupId;
        private EventType2 mEventId;
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private int mId;


        /**
         * KpiPart of the class {@link com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart kpiPart}
         */
        public Builder setTbmKpiPart(EQTbmKpiPart val) {
            mKpiPart = val;
            return Builder.this;
        }

        /**
         * Every setter stores the value without checks and returns this builder so calls can be
         * chained.
         */
        public Builder setActivity(EQActivityKpiPart val) {
            mActivity = val;
            return Builder.this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart val) {
            mTechnologyStart = val;
            return Builder.this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart val) {
            mTechnologyEnd = val;
            return Builder.this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart val) {
            mRadioInfoStart = val;
            return Builder.this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart val) {
            mRadioInfoEnd = val;
            return Builder.this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart val) {
            mWifiInfoStart = val;
            return Builder.this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart val) {
            mWifiInfoEnd = val;
            return Builder.this;
        }

        public Builder setSessionId(Long val) {
            mSessionId = val;
            return Builder.this;
        }

        public Builder setScenarioId(Long val) {
            mScenarioId = val;
            return Builder.this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart val) {
            mBatteryInfoStart = val;
            return Builder.this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart val) {
            mBatteryInfoEnd = val;
            return Builder.this;
        }

        public Builder setSimInfos(EQSimKpiPart val) {
            mSimInfos = val;
            return Builder.this;
        }

        public Builder setGpsInfos(EQGpsKpiPart val) {
            mGpsInfos = val;
            return Builder.this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart val) {
            mCustomKpiPart = val;
            return Builder.this;
        }

        public Builder setKpiVersion(String val) {
            mKpiVersion = val;
            return Builder.this;
        }

        public Builder setService(TestType val) {
            mService = val;
            return Builder.this;
        }

        public Builder setServiceName(String val) {
            mServiceName = val;
            return Builder.this;
        }

        public Builder setTimezoneId(String val) {
            mTimezoneId = val;
            return Builder.this;
        }

        public Builder setMode(KpiMode val) {
            mMode = val;
            return Builder.this;
        }

        public Builder setConnectionId(Integer val) {
            mConnectionId = val;
            return Builder.this;
        }

        public Builder setIteration(Integer val) {
            mIteration = val;
            return Builder.this;
        }

        public Builder setCampaignId(Integer val) {
            mCampaignId = val;
            return Builder.this;
        }

        public Builder setGroupId(int val) {
            mGroupId = val;
            return Builder.this;
        }

        public Builder setEventId(EventType2 val) {
            mEventId = val;
            return Builder.this;
        }

        public Builder setRawData(Collection<EQRawDataBase> val) {
            mRawData = val;
            return Builder.this;
        }

        public Builder setSent(boolean val) {
            mSent = val;
            return Builder.this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart val) {
            mDeviceInformationKpiPart = val;
            return Builder.this;
        }

        /**
         * Id of object in DB
         */
        public Builder setId(int val) {
            mId = val;
            return Builder.this;
        }

        public EQTbmKpi build() {
            // The builder keeps its values after build(), so calling it again yields another KPI
            // that shares the same part objects.
            return new EQTbmKpi(Builder.this);
        }
    }

    /**
     * Constructor that always throws; this kpi can't be built from a {@link ShooterBase}.
     * @param kpi ignored
     */
    public EQTbmKpi(ShooterBase kpi)
    {
        super();
        // Throwing null raises a NullPointerException, so the construction fails right after the
        // base is set up.
        throw null;
    }

    /**
     * Constructor
     * @param service the service associated with the TBM kpi
     */
    public EQTbmKpi(TestType service) {
        // The mode is always SLM here, and the part starts empty.
        super(service, KpiMode.SLM);
        mKpiPart = new EQTbmKpiPart();
    }

    /**
     * Copy constructor, used to clone the kpi
     * @param kpi The kpi to copy
     */
    public EQTbmKpi(EQTbmKpi kpi) {
        super(kpi);
        // The part is duplicated through its own copy constructor, so editing the copy's part
        // leaves the source untouched.
        mKpiPart = new EQTbmKpiPart(kpi.mKpiPart);
    }

    /**
     * The implicit EQKpiBase() runs first. Base fields with setters go through them, while the
     * version, service name, timezone, connection id and raw data are assigned directly. The part
     * is taken last and as given, even if null.
     */
    private EQTbmKpi(Builder builder) {
        setActivity(builder.mActivity);
        setRadioInfoStart(builder.mRadioInfoStart);
        setRadioInfoEnd(builder.mRadioInfoEnd);
        setWifiInfoStart(builder.mWifiInfoStart);
        setWifiInfoEnd(builder.mWifiInfoEnd);
        setTechnologyStart(builder.mTechnologyStart);
        setTechnologyEnd(builder.mTechnologyEnd);
        setSessionId(builder.mSessionId);
        setScenarioId(builder.mScenarioId);
        setBatteryInfoStart(builder.mBatteryInfoStart);
        setBatteryInfoEnd(builder.mBatteryInfoEnd);
        setSimInfos(builder.mSimInfos);
        setGpsInfos(builder.mGpsInfos);
        setCustomKpiPart(builder.mCustomKpiPart);
        mKpiVersion = builder.mKpiVersion;
        setService(builder.mService);
        mServiceName = builder.mServiceName;
        mTimezoneId = builder.mTimezoneId;
        setMode(builder.mMode);
        mConnectionId = builder.mConnectionId;
        setIteration(builder.mIteration);
        setCampaignId(builder.mCampaignId);
        setGroupId(builder.mGroupId);
        setEventId(builder.mEventId);
        mRawData = builder.mRawData;
        setSent(builder.mSent);
        setDeviceInformationKpiPart(builder.mDeviceInformationKpiPart);
        mId = builder.mId;
        mKpiPart = builder.mKpiPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSimSlotId() {
        // mSimInfos must be set before this is called. A slot number of 2 returns 2, and a null
        // slot number returns -1.
        if(mSimInfos.getSlotNumber() != null)
        {
            return mSimInfos.getSlotNumber();
        }
        return -1;
    }

    /**
     * @return the battery power mode at the end of the kpi
     */
    public String getBatteryPower() {
        // The end battery part must be set; the power mode is turned into text with
        // String.valueOf.
        return String.valueOf(getBatteryInfoEnd().getBatteryPowerMode());
    }

    /**
     * @return the battery status at the end of the kpi
     */
    public String getBatteryStatus() {
        // Same rule as getBatteryPower, using the status of the end battery part.
        return String.valueOf(getBatteryInfoEnd().getBatteryStatus());
    }

    /**
     * @return always null
     */
    @Deprecated
    public String getBearerLabel() {
        return null;
    }

    @Override
    public Generation getAggBearerRadio()
    {
        // The key starts as UNKNOWN's key, so a missing or non-numeric value falls through to the
        // UNKNOWN lookup.
        int key = EQNetworkType.UNKNOWN.getKey();
        // TBM_BEARER reads the network type at index 5, other services at index 9
        String keyString;

        if( getService() == TestType.TBM_BEARER )
        {
            // The stored value is cast to String before it is parsed.
            keyString = (String) mKpiPart.getValues().get(5);
        }
        else
        {
            keyString = (String) mKpiPart.getValues().get(9);
        }

        // For example, the text "3" sets key to 3, and the loop then returns the generation of the
        // network type whose key is 3. The value null, or the text "4G", keeps the UNKNOWN key.
        if(keyString != null && TextUtils.isDigitsOnly(keyString))
        {
            key = Integer.parseInt(keyString);
        }

        // This is a linear scan over every constant, and the first constant with a matching key
        // decides the result. It returns Generation.UNKNOWN only when no constant matches,
        // including the UNKNOWN key itself.
        for(EQNetworkType after : EQNetworkType.values())
        {
            if(after.getKey() == key)
            {
                return after.getGeneration();
            }
        }

        //EQNetworkType not found, so UNKNOWN is returned
        return Generation.UNKNOWN;
    }
    /**
     *
     * @return The code message for the kpi
     */
    public String getCodeMessage(){
        // The part's termination message is returned unchanged.
        return mKpiPart.getTerminaisonCodeMsg();

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getEventId() {
        // The trigger's code is returned when there is one, and -1 when there is none.
        if (getEventTriggerId() != null) {
            return getEventTriggerId().mCode;
        }
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNetstat() {
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing value at key 4 also gives 0. Text such as "-1" parses normally.
        try {
            //netstat is coded on the key 4 of map
            String netstatString = (String) mKpiPart.getValues().get(4);
            return  Integer.parseInt(netstatString);
        } catch (NumberFormatException nfe) {
            //Format exception, return default
            return 0;
        }
    }

    @Override
    public int getDataState() {
        // This follows the same rule as getNetstat, but reads key 13: unparsable or missing text
        // gives 0.
        try {
            //data state is coded on the key 13 of map
            String datastateString = (String) mKpiPart.getValues().get(13);
            return  Integer.parseInt(datastateString);
        } catch (NumberFormatException nfe) {
            //Format exception, return default
            return 0;
        }
    }
    @Override
    public String getFormattedKpi() {
        // Formatting is left entirely to the part.
        return getTbmKpiPart().formatKpi();
    }

    @Override
    public long getDuration() {
        // The part's duration goes through intValue(), so the result stays within the int range
        // even though the return type is long.
        return getTbmKpiPart().getDuration().intValue();
    }

    @Override
    public int getId() {
        // This is 0 until ORMLite assigns an id on insert, unless the builder set one.
        return mId;
    }
}

/*
 * Persists one FTP transfer measurement as an OrmLite row in ftp_kpi. It holds an FTP part and an
 * IP address part as foreign rows that are created and refreshed with it, plus the common KPI data
 * kept by the base class. Most getters read straight through to the FTP part, so they reflect
 * whatever populateThroughput and populateLatency last stored there. Those two methods walk the
 * samples returned by getRawData, each of which must be an EQFtpRawData, and fill in the mean,
 * minimum and maximum throughput and latency. Instances come from the mode constructor, from the
 * no-argument constructor for OrmLite, or from the nested Builder, whose static accessors let the
 * private constructor and newBuilder copy every field across.
 */
package com.v3d.zalveren.internal.kpi.base;

import app.config3.ConfigFactory;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;
import com.v3d.zalveren.internal.kpi.rawdata.EQThroughputRawData;

import event.model.EventType2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import kpi.KpiEntry;

import alerting.log.LogUtils;

import app.test.KpiMode;
import app.test.TestType;

/**
 * FTP kpi information
 */
@DatabaseTable(tableName = "ftp_kpi")
public class EQFtpKpi extends EQKpiBaseFull implements KpiEntry
{

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/** ID unique incremente de la table*/
	@DatabaseField(columnName = "ftp_id", generatedId = true)
	private int mId;

	/** Contains the ftp information**/
	@DatabaseField(columnName = "ftp_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ftp_kpipart (ftp_part_id) on delete cascade")
	public EQFtpKpiPart mFtpKpiPart = new EQFtpKpiPart();

    /** Contains the ip address information**/
    @DatabaseField(columnName = "ftp_ip_address_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade")
    public EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();
	
	
	/**
	 * Construct object
	 */	
	public EQFtpKpi(KpiMode testMode) {
		
		// The service is fixed to FTP and the aggregate priority to bearer and Wi-Fi; only the KPI
		// mode varies between callers.
		super(TestType.FTP, testMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	/**
	 * Constructor for OrmLite
	 */
	@Deprecated
	public EQFtpKpi() {
	}

	/**
	 * There is no explicit super call, so the base starts as in the no-argument form and service,
	 * mode and the other base values come only from the builder. The field initialisers run first,
	 * then mFtpKpiPart and mIpAddressKpiPart are overwritten with the builder's values, which are
	 * null unless set. With a null FTP part, the getters that read it throw NullPointerException.
	 */
	private EQFtpKpi(Builder builder) {
		setActivity(Builder.getActivity(builder));
		setRadioInfoStart(Builder.getRadioInfoStart(builder));
		setRadioInfoEnd(Builder.getRadioInfoEnd(builder));
		setWifiInfoStart(Builder.getWifiInfoStart(builder));
		setWifiInfoEnd(Builder.getWifiInfoEnd(builder));
		setTechnologyStart(Builder.getTechnologyStart(builder));
		setTechnologyEnd(Builder.getTechnologyEnd(builder));
		setSessionId(Builder.getSessionId(builder));
		setScenarioId(Builder.getScenarioId(builder));
		setBatteryInfoStart(Builder.getBatteryInfoStart(builder));
		setBatteryInfoEnd(Builder.getBatteryInfoEnd(builder));
		setSimInfos(Builder.getSimInfos(builder));
		setGpsInfos(Builder.getGpsInfos(builder));
		setCustomKpiPart(Builder.getCustomKpiPart(builder));
		mKpiVersion = Builder.getKpiVersion(builder);
		setService(Builder.getService(builder));
		mServiceName = Builder.getServiceName(builder);
		mTimezoneId = Builder.getTimezoneId(builder);
		setMode(Builder.getMode(builder));
		mConnectionId = Builder.getConnectionId(builder);
		setIteration(Builder.getIteration(builder));
		setCampaignId(Builder.getCampaignId(builder));
		setGroupId(Builder.getGroupId(builder));
		setEventId(Builder.getEventId(builder));
		// The field takes the builder's collection itself rather than a copy, so the built KPI and
		// the builder share one raw data collection.
		mRawData = Builder.getRawData2(builder);
		setSent(Builder.getSent(builder));
		setDeviceInformationKpiPart(Builder.getDeviceInformationKpiPart(builder));
		setNetworkInfos(Builder.getNetworkInfos(builder));
		// The database id is copied as well, so a builder made from a stored instance yields an
		// object with the same ftp_id; a fresh builder leaves it at 0.
		mId = Builder.getId2(builder);
		mFtpKpiPart = Builder.getFtpKpiPart2(builder);
		mIpAddressKpiPart = Builder.getIpAddressKpiPart2(builder);
	}
	
	/**
	 * Get the ID of the element in the database.
	 * @return Return ID of this ftpKpi object.
	 */
	@Override
	public int getId()
	{
		// Stays 0 for objects from the mode constructor until OrmLite fills in the generated
		// ftp_id on insert, unless a builder supplied one.
		return mId;
		
	}
	
	/**
	 * Get the ftp information.
	 * @return return Ftp information
	 */
	public EQFtpKpiPart getFtpKpiPart()
	{
		return mFtpKpiPart;
	}

	/**
	 * Replaces the part reference; the getters and both populate methods then read and write the
	 * new object.
	 */
	public void setFtpKpiPart(EQFtpKpiPart ftpKpiPart)
	{
		mFtpKpiPart = ftpKpiPart;
	}
	
	/**
	 * Get the size of the transfer.
	 * @return Size of the transfer
	 */
	public long getSize() 
	{
		return mFtpKpiPart.getSize();
	}
	
	/**
	 * Get the direction of the FTP transfer.
	 * @return Transfer direction
	 */
	public int getDirection() 
	{
		return mFtpKpiPart.getDirection();
	}
	
	/**
	 * Get the type of termination of the transfer.
	 * @return the termination mode of the transfer
	 */
	public int getTerminationCode() 
	{
		// The termination code is the FTP part's end id under another name.
		return mFtpKpiPart.getEndId();
	}
	
	/**
	 * Get the average throughput of the transfer.
	 * @return the average throughput
	 */
	public double getAvgThroughput() 
	{
		// Returns mean throughput A, which populateThroughput computes from the total volume and
		// transfer time A.
		return mFtpKpiPart.getMeanThroughputA();
	}
	
	/**
	 * Get the maximum throughput of the transfer.
	 * @return the maximum throughput
	 */
	public double getMaxThroughput()
	{
		// Set by populateThroughput to the best per-sample throughput, or 0 when there are fewer
		// than three samples.
		return mFtpKpiPart.getMaxThroughput();
	}
	
	/**
	 * Get the minimum throughput of the transfer.
	 * @return the minimum throughput
	 */
	public double getMinThroughput() 
	{
		// Set by populateThroughput to the worst positive per-sample throughput, or 0 when there
		// are fewer than three samples.
		return mFtpKpiPart.getMinThroughput();
	}
	
	/**
	 * Get the average latency of the transfer.
	 * @return the average latency
	 */
	public long getAvgLatency() 
	{
		// Set by populateLatency to the integer average of the samples' RTT values; left unchanged
		// when there are no samples.
		return mFtpKpiPart.getMeanLatency();
	}
	
	/**
	 * Get the maximum latency of the transfer.
	 * @return the maximum latency
	 */
	public long getMaxLatency() 
	{
		// populateLatency stores null in the part for this value when there are three samples or
		// fewer.
		return mFtpKpiPart.getMaxLatency();
	}
	
	/**
	 * Get the minimum latency of the transfer.
	 * @return the minimum latency
	 */
	public long getMinLatency() 
	{
		// Same rule as the maximum: populateLatency stores null here when there are three samples
		// or fewer.
		return mFtpKpiPart.getMinLatency();
	}
	
	/**
	 * Get the session time.
	 * @return the session time of the transfer
	 */
	public long getSessionTime() 
	{
		// Same value that getDuration reports.
		return mFtpKpiPart.getSessionTime();
	}
	
	/**
	 * Get the FTP server
	 * @return the server of the transfer, or null if it is not a valid URL
	 */
	public URL getUrl()
	{
		// The part's server string is parsed on each call; nothing is cached.
		URL url = null;
	
		try
		{
			// A string with no protocol, such as a bare host name, makes the URL constructor throw
			// MalformedURLException, which leaves url null.
			url = new URL(mFtpKpiPart.getServer());
		}
		catch (MalformedURLException e)
		{
			// invalid server address: null is returned
		}
		
		return url;
	}

	/**
	 * Get the activity time of the transfer
	 * @return the activity time
	 */
	public long getActivityTimeA() 
	{
		// Transfer time A is the time populateThroughput uses for mean A and for the fastest and
		// slowest sample comparisons.
		return mFtpKpiPart.getTransfertTime();
	}
	
	/**
	 * Get the activity time of the transfer
	 * @return the activity time
	 */
	public long getActivityTimeB()
	{
		// Transfer time B feeds only mean throughput B in populateThroughput.
		return mFtpKpiPart.getTransferTimeB();
	}
	
	/**
	 * Get the volume of the transfer.
	 * @return volume
	 */
	public long getVolume()
	{
		// The total volume is paired with transfer time A or B in ConfigFactory.computeThroughput
		// to give the two mean throughputs.
		return mFtpKpiPart.getVolume();
	}

    /**
     * Get the ip address information.
     * @return return Ip addresss information
     */
    public EQIpAddressKpiPart getIpAddressKpiPart()
    {
        return mIpAddressKpiPart;
    }


    @Override
    public long getDuration() {
        // The duration of this KPI is the FTP session time, not either transfer time.
        return getFtpKpiPart().getSessionTime();
    }

    @Override
    public String getFormattedKpi() {
        // FTP fields come first, then IP address fields, joined by a semicolon; both parts must be
        // non-null here.
        return getFtpKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi();
    }

    /**
     * Must run after the raw samples are attached, since the minimum and maximum come from
     * getRawData. It writes means A and B, the minimum and maximum throughput, and the volume and
     * time of the fastest and slowest sample into the FTP part. The sample-based values are reset
     * first so a rerun never keeps results from an earlier call.
     */
    public void populateThroughput() {

        // 0 doubles as "no value yet" for both trackers, so a sample with throughput 0 never
        // displaces a real value, and 0 remains the result when there are fewer than three
        // samples.
        double throughputMaxA = 0;
        double throughputMinA = 0;
        // Means A and B share the total volume but use transfer times A and B respectively.
        mFtpKpiPart.setMeanThroughputA((float) ConfigFactory.computeThroughput(mFtpKpiPart.getVolume(),mFtpKpiPart.getTransfertTime()));
        mFtpKpiPart.setMeanThroughputB((float) ConfigFactory.computeThroughput(mFtpKpiPart .getVolume(),mFtpKpiPart.getTransferTimeB()));

        //Min et Max
        mFtpKpiPart.setVolumeMax(null);
        // Together with the volume resets around them, these leave the max and min volume and time
        // null whenever there are fewer than three samples.
        mFtpKpiPart.setTransferTimeMax(null);

        mFtpKpiPart.setVolumeMin(null);
        mFtpKpiPart.setTransferTimeMin(null);
        // Per-sample extremes need at least three samples; with two or fewer, the minimum and
        // maximum throughput are written as 0.
        if(getRawData() != null && getRawData().size() >= 3){
            for(EQRawDataBase currentRawDataBase : getRawData()){
                // Every element must be an EQFtpRawData, otherwise this cast throws
                // ClassCastException.
                EQThroughputRawData currentRawData = (EQFtpRawData) currentRawDataBase;
                // Throughput of a single sample, from its own bytes transferred and activity time.
                double throughput = ConfigFactory.computeThroughput(currentRawData.getBytesTransfered(), currentRawData.getActivityTime());

                // On récupère le meilleur meanThroughput
                if(throughputMaxA == 0 || (throughput > 0 && throughputMaxA < throughput))
                {
                    // Reached for the first sample, for any sample while the best is still 0, or
                    // when a positive throughput beats it. For throughputs 2, 5, 3, the sample
                    // with 5 ends as the maximum and the one with 2 as the minimum.
                    mFtpKpiPart.setVolumeMax(currentRawData.getBytesTransfered());
                    mFtpKpiPart.setTransferTimeMax(currentRawData.getActivityTime());
                    throughputMaxA = throughput;
                }

                // On récupère le pire meanThroughput
                if(throughputMinA == 0 || (throughput > 0 && throughputMinA > throughput))
                {
                    // Mirrors the maximum rule with the comparison reversed: a positive throughput
                    // below the current worst replaces it.
                    mFtpKpiPart.setVolumeMin(currentRawData.getBytesTransfered());
                    mFtpKpiPart.setTransferTimeMin(currentRawData.getActivityTime());
                    throughputMinA = throughput;
                }
            }
        }

        //On récupère le meilleur meanThroughputA
        if(ConfigFactory.computeThroughput(mFtpKpiPart.getVolumeMax(),mFtpKpiPart.getTransferTimeMax()) < ConfigFactory.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime()))
        {
            // Clears the fastest sample's volume and time when its throughput is below the overall
            // mean A, that is when the whole transfer beat every sample. The maximum throughput
            // written below is not cleared.
            mFtpKpiPart.setVolumeMax(null);
            mFtpKpiPart.setTransferTimeMax(null);
        }

        //On récupère le pire meanThroughputA
        if(ConfigFactory.computeThroughput(mFtpKpiPart.getVolumeMin(), mFtpKpiPart.getTransferTimeMin()) > ConfigFactory.computeThroughput(mFtpKpiPart.getVolume(), mFtpKpiPart.getTransfertTime()))
        {
            // Likewise clears the slowest sample's volume and time when its throughput is above
            // the overall mean A; the minimum throughput stays.
            mFtpKpiPart.setVolumeMin(null);
            mFtpKpiPart.setTransferTimeMin(null);
        }

        // Stored as float, so the double results lose precision at this point.
        mFtpKpiPart.setMinThroughput((float) throughputMinA);
        mFtpKpiPart.setMaxThroughput((float) throughputMaxA);

        // Reads the values back from the part, so the log shows them as stored.
        LogUtils.logDebug("V3D-EQ-FTP-SSM", "Min ThroughPut Value : " + mFtpKpiPart.getMinThroughput());
        LogUtils.logDebug("V3D-EQ-FTP-SSM", "Max ThroughPut Value : " + mFtpKpiPart.getMaxThroughput());

    }

    /**
     * Sums every sample's RTT for the mean and tracks the smallest and largest, writing the
     * minimum and maximum into the part as they change. With no samples, the mean keeps its
     * previous value and the minimum and maximum stay null.
     */
    public void populateLatency() {
        long meanLatency = 0;
        long minLatency = 0;
        long maxLatency = 0;
        // Cleared up front so a call with no raw data keeps no minimum or maximum from an earlier
        // call.
        mFtpKpiPart.setMinLatency(null);
        mFtpKpiPart.setMaxLatency(null);
        if(getRawData() != null && getRawData().size() != 0){

            for (EQRawDataBase currentRawDataBase : getRawData()){
                // Every element must be an EQFtpRawData, otherwise the cast throws
                // ClassCastException.
                EQFtpRawData currentRawData = (EQFtpRawData) currentRawDataBase;
                //Partie pour la latency
                long latency = currentRawData.getRTT();

                // Every sample counts toward the mean, including an RTT of 0, unlike in the
                // minimum and maximum checks.
                meanLatency+=latency;

                // 0 means "no minimum yet", so the first sample is taken as is and later only
                // smaller positive RTTs replace it. For RTTs 0, 40, 25, 60, the minimum ends at
                // 25.
                if(minLatency == 0 || (minLatency > latency && latency > 0) ){
                    minLatency = latency;
                    mFtpKpiPart.setMinLatency(minLatency);
                }

                // Same rule upward: for RTTs 0, 40, 25, 60, the first 0 is replaced by 40 because
                // the maximum is still 0, and then 60 wins.
                if(maxLatency == 0 || (maxLatency < latency && latency > 0)){
                    maxLatency = latency;
                    mFtpKpiPart.setMaxLatency(maxLatency);
                }
            }

            // Integer division by the sample count, which the enclosing check keeps above zero;
            // for RTTs 0, 40, 25, 60, the sum 125 gives a mean of 31.
            mFtpKpiPart.setMeanLatency(meanLatency / getRawData().size());

            // Latency extremes are kept only with four or more samples, while populateThroughput
            // already keeps its extremes at three.
            if(getRawData().size() <= 3)
            {
                mFtpKpiPart.setMinLatency(null);
                mFtpKpiPart.setMaxLatency(null);
            }
        }

        LogUtils.logDebug("V3D-EQ-FTP-SSM", "Min Latency Value : " + mFtpKpiPart.getMinLatency());
        LogUtils.logDebug("V3D-EQ-FTP-SSM", "Max Latency Value : " + mFtpKpiPart.getMaxLatency());
    }


    /**
     * Starts with every field null, 0 or false; build checks nothing, so parts that are never set
     * reach the new object as null.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Prefills a builder with every field of the original, reading the base class fields directly.
     * The FTP part, IP address part and raw data collection are the same objects, not copies, so
     * changing them through the built copy also changes the original. The id is copied too, which
     * keeps the ftp_id of a stored row.
     */
    public static Builder newBuilder(EQFtpKpi original) {
        Builder newBuilder = new Builder();
        Builder.setActivity2(newBuilder, original.mActivity);
        Builder.setRadioInfoStart2(newBuilder, original.mRadioInfoStart);
        Builder.setRadioInfoEnd2(newBuilder, original.mRadioInfoEnd);
        Builder.setWifiInfoStart2(newBuilder, original.mWifiInfoStart);
        Builder.setWifiInfoEnd2(newBuilder, original.mWifiInfoEnd);
        Builder.setTechnologyStart2(newBuilder, original.mTechnologyStart);
        Builder.setTechnologyEnd2(newBuilder, original.mTechnologyEnd);
        Builder.setSessionId2(newBuilder, original.mSessionId);
        Builder.setScenarioId2(newBuilder, original.mScenarioId);
        Builder.setBatteryInfoStart2(newBuilder, original.mBatteryInfoStart);
        Builder.setBatteryInfoEnd2(newBuilder, original.mBatteryInfoEnd);
        Builder.setSimInfos2(newBuilder, original.mSimInfos);
        Builder.setGpsInfos2(newBuilder, original.mGpsInfos);
        Builder.setCustomKpiPart2(newBuilder, original.mCustomKpiPart);
        Builder.setKpiVersion2(newBuilder, original.mKpiVersion);
        Builder.setService2(newBuilder, original.mService);
        Builder.setServiceName2(newBuilder, original.mServiceName);
        Builder.setTimezoneId2(newBuilder, original.mTimezoneId);
        Builder.setMode2(newBuilder, original.mMode);
        Builder.setConnectionId2(newBuilder, original.mConnectionId);
        Builder.setIteration2(newBuilder, original.mIteration);
        Builder.setCampaignId2(newBuilder, original.mCampaignId);
        Builder.setGroupId2(newBuilder, original.mGroupId);
        Builder.setEventId2(newBuilder, original.mEventId);
        Builder.setRawData2(newBuilder, original.mRawData);
        Builder.setSent2(newBuilder, original.mSent);
        Builder.setDeviceInformationKpiPart2(newBuilder, original.mDeviceInformationKpiPart);
        Builder.setId2(newBuilder, original.mId);
        Builder.setNetworkInfos2(newBuilder, original.mNetworkInfos);

        Builder.setFtpKpiPart2(newBuilder, original.mFtpKpiPart);
        Builder.setIpAddressKpiPart2(newBuilder, original.mIpAddressKpiPart);
        return newBuilder;
    }

    /**
     * Mutable holder for every input of the private EQFtpKpi constructor. The instance setters
     * return the builder so calls can be chained, and the static accessors are what the private
     * constructor and newBuilder use to read and write the fields.
     */
    public static final class Builder {

        /**
         * Null by default, unlike the outer field, so a builder without setFtpKpiPart produces a
         * KPI whose FTP part is null.
         */
        private EQFtpKpiPart mFtpKpiPart;
        private EQIpAddressKpiPart mIpAddressKpiPart;
        /**
         * 0 unless set here or copied by newBuilder(original).
         */
        private int mId;
        private EQActivityKpiPart mActivity;
        private EQRadioKpiPart mRadioInfoStart;
        private EQRadioKpiPart mRadioInfoEnd;
        private EQWiFiKpiPart mWifiInfoStart;
        private EQWiFiKpiPart mWifiInfoEnd;
        private EQTechnologyKpiPart mTechnologyStart;
        private EQTechnologyKpiPart mTechnologyEnd;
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
        /**
         * The static accessor pair for this field takes a raw Collection; populateThroughput and
         * populateLatency still need every element to be an EQFtpRawData.
         */
        private Collection<EQRawDataBase> mRawData;
        private boolean mSent;
        private DeviceInformationKpiPart mDeviceInformationKpiPart;
        private EQNetworkKpiPart mNetworkInfos;

        /**
         * Shared by reference with every KPI built afterwards, so the populate methods of those
         * objects write into this same part.
         */
        public Builder setFtpKpiPart(EQFtpKpiPart ftpKpiPart) {
            mFtpKpiPart = ftpKpiPart;
            return this;
        }

        public Builder setIpAddressKpiPart(EQIpAddressKpiPart ipAddressKpiPart) {
            mIpAddressKpiPart = ipAddressKpiPart;
            return this;
        }

        public Builder setId(int id) {
            mId = id;
            return this;
        }

        public Builder setActivity(EQActivityKpiPart activity) {
            mActivity = activity;
            return this;
        }

        public Builder setRadioInfoStart(EQRadioKpiPart radioInfoStart) {
            mRadioInfoStart = radioInfoStart;
            return this;
        }

        public Builder setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
            mRadioInfoEnd = radioInfoEnd;
            return this;
        }

        public Builder setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
            mWifiInfoStart = wifiInfoStart;
            return this;
        }

        public Builder setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
            mWifiInfoEnd = wifiInfoEnd;
            return this;
        }

        public Builder setTechnologyStart(EQTechnologyKpiPart technologyStart) {
            mTechnologyStart = technologyStart;
            return this;
        }

        public Builder setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
            mTechnologyEnd = technologyEnd;
            return this;
        }

        public Builder setSessionId(Long sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setScenarioId(Long scenarioId) {
            mScenarioId = scenarioId;
            return this;
        }

        public Builder setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
            mBatteryInfoStart = batteryInfoStart;
            return this;
        }

        public Builder setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
            mBatteryInfoEnd = batteryInfoEnd;
            return this;
        }

        public Builder setSimInfos(EQSimKpiPart simInfos) {
            mSimInfos = simInfos;
            return this;
        }

        public Builder setGpsInfos(EQGpsKpiPart gpsInfos) {
            mGpsInfos = gpsInfos;
            return this;
        }

        public Builder setCustomKpiPart(EQCustomKpiPart customKpiPart) {
            mCustomKpiPart = customKpiPart;
            return this;
        }

        public Builder setKpiVersion(String kpiVersion) {
            mKpiVersion = kpiVersion;
            return this;
        }

        public Builder setService(TestType service) {
            mService = service;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setTimezoneId(String timezoneId) {
            mTimezoneId = timezoneId;
            return this;
        }

        public Builder setMode(KpiMode mode) {
            mMode = mode;
            return this;
        }

        public Builder setConnectionId(Integer connectionId) {
            mConnectionId = connectionId;
            return this;
        }

        public Builder setIteration(Integer iteration) {
            mIteration = iteration;
            return this;
        }

        public Builder setCampaignId(Integer campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        public Builder setGroupId(int groupId) {
            mGroupId = groupId;
            return this;
        }

        public Builder setEventId(EventType2 eventId) {
            mEventId = eventId;
            return this;
        }

        /**
         * Stores the caller's collection itself; later changes to it are visible through the
         * mRawData field of any KPI built from this builder.
         */
        public Builder setRawData(Collection<EQRawDataBase> rawData) {
            mRawData = rawData;
            return this;
        }

        public Builder setSent(boolean sent) {
            mSent = sent;
            return this;
        }

        public Builder setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
            return this;
        }

        public Builder setNetworkInfos(EQNetworkKpiPart networkInfos) {
            mNetworkInfos = networkInfos;
            return this;
        }

        /**
         * Each call builds a new EQFtpKpi from the current values, so one builder can produce
         * several objects that share the same part instances and raw data collection.
         */
        public EQFtpKpi build() {
            return new EQFtpKpi(this);
        }

        /**
         * Read by the private constructor to fill mFtpKpiPart; returns null if no part was ever
         * set.
         */
        public static EQFtpKpiPart getFtpKpiPart2(Builder builder) {
            return builder.mFtpKpiPart;
        }

        public static EQIpAddressKpiPart getIpAddressKpiPart2(Builder builder) {
            return builder.mIpAddressKpiPart;
        }

        /**
         * Called by newBuilder with the original's part, so the copy and the original end up
         * pointing at the same FTP part.
         */
        public static void setFtpKpiPart2(Builder builder, EQFtpKpiPart mFtpKpiPart) {
            builder.mFtpKpiPart = mFtpKpiPart;
        }

        public static void setIpAddressKpiPart2(Builder builder, EQIpAddressKpiPart mIpAddressKpiPart) {
            builder.mIpAddressKpiPart = mIpAddressKpiPart;
        }

        /**
         * Lets newBuilder carry the original's database id into the copy.
         */
        public static void setId2(Builder builder, int mId) {
            builder.mId = mId;
        }

        public static void setActivity2(Builder builder, EQActivityKpiPart mActivity) {
            builder.mActivity = mActivity;
        }

        public static void setRadioInfoStart2(Builder builder, EQRadioKpiPart mRadioInfoStart) {
            builder.mRadioInfoStart = mRadioInfoStart;
        }

        public static void setRadioInfoEnd2(Builder builder, EQRadioKpiPart mRadioInfoEnd) {
            builder.mRadioInfoEnd = mRadioInfoEnd;
        }

        public static void setWifiInfoStart2(Builder builder, EQWiFiKpiPart mWifiInfoStart) {
            builder.mWifiInfoStart = mWifiInfoStart;
        }

        public static void setWifiInfoEnd2(Builder builder, EQWiFiKpiPart mWifiInfoEnd) {
            builder.mWifiInfoEnd = mWifiInfoEnd;
        }

        public static void setTechnologyStart2(Builder builder, EQTechnologyKpiPart mTechnologyStart) {
            builder.mTechnologyStart = mTechnologyStart;
        }

        public static void setTechnologyEnd2(Builder builder, EQTechnologyKpiPart mTechnologyEnd) {
            builder.mTechnologyEnd = mTechnologyEnd;
        }

        public static void setSessionId2(Builder builder, Long mSessionId) {
            builder.mSessionId = mSessionId;
        }

        public static void setScenarioId2(Builder builder, Long mScenarioId) {
            builder.mScenarioId = mScenarioId;
        }

        public static void setBatteryInfoStart2(Builder builder, EQBatteryKpiPart mBatteryInfoStart) {
            builder.mBatteryInfoStart = mBatteryInfoStart;
        }

        public static void setBatteryInfoEnd2(Builder builder, EQBatteryKpiPart mBatteryInfoEnd) {
            builder.mBatteryInfoEnd = mBatteryInfoEnd;
        }

        public static void setSimInfos2(Builder builder, EQSimKpiPart mSimInfos) {
            builder.mSimInfos = mSimInfos;
        }

        public static void setGpsInfos2(Builder builder, EQGpsKpiPart mGpsInfos) {
            builder.mGpsInfos = mGpsInfos;
        }

        public static void setCustomKpiPart2(Builder builder, EQCustomKpiPart mCustomKpiPart) {
            builder.mCustomKpiPart = mCustomKpiPart;
        }

        public static void setKpiVersion2(Builder builder, String mKpiVersion) {
            builder.mKpiVersion = mKpiVersion;
        }

        public static void setService2(Builder builder, TestType mService) {
            builder.mService = mService;
        }

        public static void setServiceName2(Builder builder, String mServiceName) {
            builder.mServiceName = mServiceName;
        }

        public static void setTimezoneId2(Builder builder, String mTimezoneId) {
            builder.mTimezoneId = mTimezoneId;
        }

        public static void setMode2(Builder builder, KpiMode mMode) {
            builder.mMode = mMode;
        }

        public static void setConnectionId2(Builder builder, Integer mConnectionId) {
            builder.mConnectionId = mConnectionId;
        }

        public static void setIteration2(Builder builder, Integer mIteration) {
            builder.mIteration = mIteration;
        }

        public static void setCampaignId2(Builder builder, Integer mCampaignId) {
            builder.mCampaignId = mCampaignId;
        }

        public static void setGroupId2(Builder builder, int mGroupId) {
            builder.mGroupId = mGroupId;
        }

        public static void setEventId2(Builder builder, EventType2 mEventId) {
            builder.mEventId = mEventId;
        }

        /**
         * Takes a raw Collection, so any collection is accepted without a compile-time element
         * type check.
         */
        public static void setRawData2(Builder builder, Collection mRawData) {
            builder.mRawData = mRawData;
        }

        /**
         * newBuilder uses this to carry over the original's sent flag; a fresh builder leaves it
         * false.
         */
        public static void setSent2(Builder builder, boolean mSent) {
            builder.mSent = mSent;
        }

        public static void setDeviceInformationKpiPart2(Builder builder, DeviceInformationKpiPart mDeviceInformationKpiPart) {
            builder.mDeviceInformationKpiPart = mDeviceInformationKpiPart;
        }

        public static void setNetworkInfos2(Builder builder, EQNetworkKpiPart mNetworkInfos) {
            builder.mNetworkInfos = mNetworkInfos;
        }

        /**
         * The private constructor writes this straight into mId, so 0 here gives an object with id
         * 0.
         */
        public static int getId2(Builder builder) {
            return builder.mId;
        }

        public static EQActivityKpiPart getActivity(Builder builder) {
            return builder.mActivity;
        }

        public static EQRadioKpiPart getRadioInfoStart(Builder builder) {
            return builder.mRadioInfoStart;
        }

        public static EQRadioKpiPart getRadioInfoEnd(Builder builder) {
            return builder.mRadioInfoEnd;
        }

        public static EQWiFiKpiPart getWifiInfoStart(Builder builder) {
            return builder.mWifiInfoStart;
        }

        public static EQWiFiKpiPart getWifiInfoEnd(Builder builder) {
            return builder.mWifiInfoEnd;
        }

        public static EQTechnologyKpiPart getTechnologyStart(Builder builder) {
            return builder.mTechnologyStart;
        }

        public static EQTechnologyKpiPart getTechnologyEnd(Builder builder) {
            return builder.mTechnologyEnd;
        }

        public static Long getSessionId(Builder builder) {
            return builder.mSessionId;
        }

        public static Long getScenarioId(Builder builder) {
            return builder.mScenarioId;
        }

        public static EQBatteryKpiPart getBatteryInfoStart(Builder builder) {
            return builder.mBatteryInfoStart;
        }

        public static EQBatteryKpiPart getBatteryInfoEnd(Builder builder) {
            return builder.mBatteryInfoEnd;
        }

        public static EQSimKpiPart getSimInfos(Builder builder) {
            return builder.mSimInfos;
        }

        public static EQGpsKpiPart getGpsInfos(Builder builder) {
            return builder.mGpsInfos;
        }

        public static EQCustomKpiPart getCustomKpiPart(Builder builder) {
            return builder.mCustomKpiPart;
        }

        public static String getKpiVersion(Builder builder) {
            return builder.mKpiVersion;
        }

        public static TestType getService(Builder builder) {
            return builder.mService;
        }

        public static String getServiceName(Builder builder) {
            return builder.mServiceName;
        }

        public static String getTimezoneId(Builder builder) {
            return builder.mTimezoneId;
        }

        public static KpiMode getMode(Builder builder) {
            return builder.mMode;
        }

        public static Integer getConnectionId(Builder builder) {
            return builder.mConnectionId;
        }

        public static Integer getIteration(Builder builder) {
            return builder.mIteration;
        }

        public static Integer getCampaignId(Builder builder) {
            return builder.mCampaignId;
        }

        /**
         * 0 when never set, since the field is a primitive int.
         */
        public static int getGroupId(Builder builder) {
            return builder.mGroupId;
        }

        public static EventType2 getEventId(Builder builder) {
            return builder.mEventId;
        }

        /**
         * Returns the raw Collection that the private constructor assigns directly to mRawData.
         */
        public static Collection getRawData2(Builder builder) {
            return builder.mRawData;
        }

        /**
         * false unless set or copied from an original by newBuilder.
         */
        public static boolean getSent(Builder builder) {
            return builder.mSent;
        }

        public static DeviceInformationKpiPart getDeviceInformationKpiPart(Builder builder) {
            return builder.mDeviceInformationKpiPart;
        }

        /**
         * Null unless set; the private constructor passes it to setNetworkInfos as is.
         */
        public static EQNetworkKpiPart getNetworkInfos(Builder builder) {
            return builder.mNetworkInfos;
        }
    }

}

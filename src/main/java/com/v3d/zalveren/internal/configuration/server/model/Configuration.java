package com.v3d.zalveren.internal.configuration.server.model;

import collect.CellInfo2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.boot.Boot;
import com.v3d.zalveren.internal.configuration.server.model.mscore.Mscore;
import com.v3d.zalveren.internal.configuration.server.model.slm.Application;
import com.v3d.zalveren.internal.configuration.server.model.slm.Coverage;
import com.v3d.zalveren.internal.configuration.server.model.slm.Netstat;
import com.v3d.zalveren.internal.configuration.server.model.slm.Pdp;
import com.v3d.zalveren.internal.configuration.server.model.slm.Voice;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;

import app.test.ClusterStatus;

/**
 * Root configuration object
 *
 */
public class Configuration {

    /** GPS status disabled */
    public static final int GPS_STATUS_DISABLED = 0;

    /** GPS status enabled */
    public static final int GPS_STATUS_ENABLED = 1;

    /**
     * Source retention: the annotation is gone after compilation and has no effect on JSON
     * parsing. It marks int fields that hold the LICENSE_DATA_COLLECT_* values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseDataCollectMode {}
    /** License is inactive */
    private static final int LICENSE_DATA_COLLECT_INACTIVE = 0;
    /** License on for app monitoring only */
    private static final int LICENSE_DATA_COLLECT_ACTIVE_ON_APP_MONITORING = 1;
    /** License on for app care only */
    private static final int LICENSE_DATA_COLLECT_ACTIVE_ON_APP_CARE = 2;

    /**
     * Field initializers and constructor values survive when a key is absent from the JSON,
     * because Gson builds the object through the no-arg constructor. An explicit JSON null still
     * replaces object fields.
     */
    @Expose
    @SerializedName("version")
    private int version = -1;

    @Expose
    @SerializedName("apn")
    private String apn;

    @Expose
    @SerializedName("confurl")
    private String confurl;

    @Expose
    @SerializedName("confurlforcehttp")
    private boolean confurlforcehttp = false;


    @Expose
    @SerializedName("dqaurl")
    private String dqaurl;

    @Expose
    @SerializedName("dqatype")
    private String dqatype;

    @Expose
    @SerializedName("portalurl")
    private String portalurl;

    @Expose
    @SerializedName("gw")
    private String gw;

    @Expose
    @SerializedName("logurl")
    private String logurl;

    /**
     * With no key the value stays 0, which equals GPS_STATUS_DISABLED.
     */
    @Expose
    @SerializedName("gpsstatus")
    private int gpsstatus;

    @Expose
    @SerializedName("fieldtests")
    private FieldTests mFieldTests;

    @Expose
    @SerializedName("chainedtests")
    private ChainedTests mChainedTests;

    @Expose
    @SerializedName("voice")
    private Voice voice;

    @Expose
    @SerializedName("boot")
    private Boot boot;

    @Expose
    @SerializedName("netstat")
    private Netstat netstat;

    @Expose
    @SerializedName("pdp")
    private Pdp pdp;

    @Expose
    @SerializedName("application")
    private Application application;


    @Expose
    @SerializedName("application_statistics")
    private ApplicationStatistics applicationStatistics;


    @Expose
    @SerializedName("coverage")
    private Coverage coverage;

    @Expose
    @SerializedName("loglevel")
    private int loglevel = 5;

    /**
     * Kept as a String and parsed on read, so the JSON may hold any text. Unparsable text reads
     * back as -1.
     */
    @Expose
    @SerializedName("kpinotificationtime")
    private String kpinotificationtime = "-1";

    @Expose
    @SerializedName("kpinotificationsize")
    private String kpinotificationsize = "-1";

    @Expose
    @SerializedName("interval")
    private int interval = 60 * 60; // 60 minutes

    @Expose
    @SerializedName("groupid")
    private int mGroupId = 0; // Default value

    @Expose
    @SerializedName("transitions")
    private Transitions transitions;

    @Expose
    @SerializedName("spooler")
    private Spooler spooler;

    @Expose
    @SerializedName("spoolerlimit")
    private SpoolerLimit mSpoolerLimit;

    @Expose
    @SerializedName("campaignid")
    private int campaignid = -1;

    @Expose
    @SerializedName("gps")
    private Gps gps;

    // mIdleDataCollectMode is the data collection mode of Idle activity
    @Expose
    @SerializedName("idledatacollect")
    @LicenseDataCollectMode
    private int mIdleDataCollectMode = 0;

    @Expose
    @SerializedName("dqalastversion")
    private int dqalastversion = -1;

    @Expose
    @SerializedName("batteryprotection")
    private BatteryProtection mBatteryProtection;

    @Expose
    @SerializedName("smsenrichment")
    private SmsEnrichment mSmsEnrichment;

    @Expose
    @SerializedName("wifi")
    private Wifi mWifi;

    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling;

    @Expose
    @SerializedName("license")
    private License license;

    @Expose
    @SerializedName("comlink")
    private Comlink comlink;

    @Expose
    @SerializedName("mscoreshooter")
    private Mscore mscore;

    @Expose
    @SerializedName("timebasedmonitoring")
    private TimeBasedMonitoring mTimebasedmonitoring;

    @Expose
    @SerializedName("datacollect")
    private DataCollect mDataCollect;

    @Expose
    @SerializedName("ticket")
    private Ticket ticket;

    @Expose
    @SerializedName("clusterstatus")
    private ClusterStatus clusterStatus;

    @Expose
    @SerializedName("surveys")
    private Surveys surveys;

    @Expose
    @SerializedName("information")
    private Informations mInformations;

    /**
     * Constructor
     */
    public Configuration() {
        // Sections created here are non-null unless the JSON sets them to null. Sections not
        // created here (voice, boot, netstat, pdp, application, coverage, mscore, field and
        // chained tests, time based monitoring, information, cluster status) stay null when
        // absent.
        license = new License();
        comlink = new Comlink();
        spooler = new Spooler();
        mSpoolerLimit = new SpoolerLimit();
        gps = new Gps();
        mBatteryProtection = new BatteryProtection();
        mSmsEnrichment = new SmsEnrichment();
        mWifi = new Wifi();
        scheduling = new Scheduling();
        transitions = new Transitions();
        mDataCollect = new DataCollect();
        ticket = new Ticket();
        surveys = new Surveys();
    }

    /** Get the APN (optionnal) */
    public String getApn() {
        return apn;
    }

    /** Get the application section */
    public Application getApplication() {
        return application;
    }

    /** Get the Application statistics section */
    public ApplicationStatistics getApplicationStatistics() {
        return applicationStatistics;
    }

    /** Get battery protection section */
    public BatteryProtection getBatteryProtection() {
        return mBatteryProtection;
    }

    /** Get boot section */
    public Boot getBoot() {
        return boot;
    }

    /** Get campaign id */
    public int getCampaignid() {
        return campaignid;
    }

    /** Get chained tests */
    public ChainedTests getChainedTests() {
        return mChainedTests;
    }

    /**
     * Return the cluster status
     * @return the cluster status (MASTER by default)
     */
    public ClusterStatus getClusterStatus() {
        // A missing cluster status is reported as MASTER, never null.
        return clusterStatus != null ? clusterStatus : ClusterStatus.MASTER;
    }

    /** Get comlink section */
    public Comlink getComlink() {
        return comlink;
    }

    /** Get confurl */
    public String getConfurl() {
        return confurl;
    }

    /** Get coverage */
    public Coverage getCoverage() {
        return coverage;
    }

    /** Get data collect configuration (might be null if section is missing) */
    public DataCollect getDataCollect() {
        return mDataCollect;
    }

    /** Get DQA last version */
    public int getDqalastversion() {
        return dqalastversion;
    }

    /** Get DQA type */
    public String getDqatype() {
        return dqatype;
    }

    /** Get DQA url */
    public URL getDqaurl() {
        // A malformed dqaurl yields null rather than an exception, so callers must check for null.
        try {
            return new URL(dqaurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Get field tests */
    public FieldTests getFieldTests() {
        return mFieldTests;
    }

    /** Get gps section */
    public Gps getGps() {
        return gps;
    }

    /** Get GPS status */
    public int getGpsStatus() {
        return gpsstatus;
    }

    /**
     * Return the group identifier
     * @return the group id (default is 0)
     */
    public int getGroupId() {
        return mGroupId;
    }

    /** Get gw (default gateway) */
    public String getGw() {
        return gw;
    }

    /** Get information section (can be null) */
    public Informations getInformations() {
        return mInformations;
    }

    /** Get interval (in seconds) */
    public int getInterval() {
        return interval;
    }

    /**
     * Get the kpi notification size, or -1 if this attribute doesn't exist in configuration
     * @return notification size
     */
    public int getKpinotificationsize() {
        // Empty text gives -1, and so does unparsable text, e.g. "abc". "120" gives 120, and the
        // default "-1" also parses to -1.
        if(kpinotificationsize == null || kpinotificationsize.isEmpty()) {
            return -1;
        }
        else {
            try {
                return Integer.valueOf(kpinotificationsize);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    /**
     * Get the kpi notification time, or -1 if this attribute doesn't exist in configuration
     * @return time notification
     */
    public int getKpinotificationtime() {
        // Null or empty gives -1. Integer.valueOf does not trim, so " 30" fails to parse and also
        // gives -1.
        if(kpinotificationtime == null || kpinotificationtime.isEmpty()) {
            return -1;
        }
        else {
            try {
                return Integer.valueOf(kpinotificationtime);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    /** Get Licence section (can be null) */
    public License getLicense() {
        return license;
    }

    /** Get the license of the data collect, we return CellInfo2.INACTIVE by default */
    public CellInfo2 getLicenseStateIdle() {
        // Maps 0, 1 and 2 to CellInfo2 values. Any other stored value, e.g. 7, falls back to
        // INACTIVE.
        switch (mIdleDataCollectMode) {
            case LICENSE_DATA_COLLECT_INACTIVE:
                return CellInfo2.INACTIVE;
            case LICENSE_DATA_COLLECT_ACTIVE_ON_APP_MONITORING:
                return CellInfo2.ON_APP_MONITORING;

            case LICENSE_DATA_COLLECT_ACTIVE_ON_APP_CARE:
                return CellInfo2.ON_APP_CARE;

            default:
                return CellInfo2.INACTIVE;

        }
    }

    /** Get log level */
    public int getLoglevel() {
        return loglevel;
    }

    /** Get logurl */
    public URL getLogurl() {
        try {
            return new URL(logurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Get mscore */
    public Mscore getMscore() {
        return mscore;
    }

    /** Get netstat */
    public Netstat getNetstat() {
        return netstat;
    }

    /** Get pdp */
    public Pdp getPdp() {
        return pdp;
    }

    /** Get portalurl */
    public URL getPortalurl() {
        // A null here makes ServerConfiguration.isValid() false and getProtocol() return null.
        try {
            return new URL(portalurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Get the scheduling section */
    public Scheduling getScheduling() {
        return scheduling;
    }

    /** Get the SmsEnrichment section */
    public SmsEnrichment getSmsEnrichment() {
        return mSmsEnrichment;
    }

    /** Get spooler */
    public Spooler getSpooler() {
        return spooler;
    }

    /** Get the spooler limit section */
    public SpoolerLimit getSpoolerLimit() {
        return mSpoolerLimit;
    }

    /**
     * Return the surveys section
     * @return the surveys section (can be null)
     */
    public Surveys getSurveys() {
        return surveys;
    }

    /**
     * Return the ticket
     * @return the ticket
     */
    public Ticket getTicket() {
        return ticket;
    }

    /** Get TimeBasedMonitoring */
    public TimeBasedMonitoring getTimebasedmonitoring() {
        return mTimebasedmonitoring;
    }

    /** Get transitions */
    public Transitions getTransitions() {
        return transitions;
    }

    /** Get version (-1 means unknown version) */
    public int getVersion() {
        return version;
    }

    /** Get voice */
    public Voice getVoice() {
        return voice;
    }

    /** Get the wifi section */
    public Wifi getWifi() {
        return mWifi;
    }

    /** Get confurlforcehttp */
    public boolean isConfurlforcehttp() {
        return confurlforcehttp;
    }
}

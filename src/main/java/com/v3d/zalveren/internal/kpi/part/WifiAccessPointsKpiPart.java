/*
 * Holds one set of Wi-Fi surroundings measurements as a row of wifi_access_points_kpipart and as
 * an Android Parcelable: concurrent access points, free and best channels per band with their
 * margins, interferers and repeaters. Every measurement is a nullable boxed value, so null travels
 * unchanged through the database and the parcel. Values come in through the setters, from ORMLite
 * when a row is loaded, or from the Parcel constructor rebuilding what writeToParcel wrote. The
 * parcel write and read sequences must name the fields in the same order, which differs from the
 * declaration order. formatKpi reuses toString as its text.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.android.library.wifi.wifi.model.WifiAccessPoints;
import com.v3d.zalveren.internal.kpi.naming.WifiAccessPointsNaming;

@DatabaseTable(tableName = "wifi_access_points_kpipart")
public class WifiAccessPointsKpiPart extends KpiPart implements WifiAccessPoints, WifiAccessPointsNaming {

    /**
     * Assigned by ORMLite on insert; a freshly built object reports 0 until then.
     */
    @DatabaseField(columnName = "wifi_access_points_part_id", generatedId = true)
    private int mId;

    /**
     * Column names differ from field names throughout, so raw SQL must use the column strings in
     * these annotations.
     */
    @DatabaseField(columnName = "wifi_concurrent_ap")
    private Integer mWifiConcurrentAccessPoints;

    @DatabaseField(columnName = "wifi_concurrent_rssi")
    private Integer mWifiBestConcurrentAccessPointSignalLevel;

    @DatabaseField(columnName = "wifi_worst_interferer_margin")
    private Integer mWorstInterfererMargin;

    @DatabaseField(columnName = "wifi_5G_free_channel")
    private Integer mNumberOfFree5GHzChannels;

    @DatabaseField(columnName = "wifi_5G_best_channel")
    private Integer mWifi5GHzBestChannel;

    @DatabaseField(columnName = "wifi_5G_best_signal_margin")
    private Integer mWifi5GHzBestChannelMargin;

    /**
     * Boolean with three states: true, false, or null when never set.
     */
    @DatabaseField(columnName = "wifi_ap_multi_freq")
    private Boolean mDualBand;

    /**
     * Per-band counts sit in separate columns; this class never checks that they add up to any
     * total.
     */
    @DatabaseField(columnName = "wifi_aps_24ghz")
    private Integer mAPs24GHz;

    @DatabaseField(columnName = "wifi_aps_5ghz")
    private Integer mAPs5GHz;

    @DatabaseField(columnName = "wifi_sinr_interfering_aps")
    private Integer mSINRInterferingAPs;

    @DatabaseField(columnName = "wifi_rssi_interfering_aps")
    private Integer mRSSIInterferingAPs;

    @DatabaseField(columnName = "wifi_repeaters")
    private Integer mRepeaters;

    /**
     * The per-band repeater counts are stored independently of mRepeaters, with no check that they
     * sum to it.
     */
    @DatabaseField(columnName = "wifi_24ghz_repeaters")
    private Integer m24GHzRepeaters;

    @DatabaseField(columnName = "wifi_5ghz_repeaters")
    private Integer m5GHzRepeaters;

    @DatabaseField(columnName = "wifi_best_repeater_margin")
    private Integer mBestRepeaterMargin;

    @DatabaseField(columnName = "wifi_24Ghz_best_channel")
    private Integer mWifi24GHzBestChannel;

    @DatabaseField(columnName = "wifi_24Ghz_best_signal_margin")
    private Integer mWifi24GHzBestChannelMargin;

    @DatabaseField(columnName = "wifi_24G_free_channel")
    private Integer mNumberOfFree24GHzChannels;
    /**
     * The three 6 GHz values are persisted like the others and are the last three values in the
     * parcel sequence.
     */
    @DatabaseField(columnName = "wifi_6G_free_channel")
    private Integer mNumberOfFree6GHzChannels;
    @DatabaseField(columnName = "wifi_6G_best_channel")
    private Integer mWifi6GHzBestChannel;

    @DatabaseField(columnName = "wifi_6G_best_signal_margin")
    private Integer mWifi6GHzBestChannelMargin;

    /**
     * Android looks up this public static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WifiAccessPointsKpiPart> CREATOR =
            new Parcelable.Creator<WifiAccessPointsKpiPart>() {
                public WifiAccessPointsKpiPart createFromParcel(Parcel source) {
                    return new WifiAccessPointsKpiPart(source);
                }

                @Override
                public WifiAccessPointsKpiPart[] newArray(int size) {
                    return new WifiAccessPointsKpiPart[size];
                }
            };

    /**
     * Required by ORMLite, which instantiates an empty object and then fills the annotated fields.
     */
    public WifiAccessPointsKpiPart() {
    }

    /**
     * The KPI text is exactly the toString output, so editing toString changes what formatKpi
     * produces.
     */
    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer get24GHzRepeaters() {
        return m24GHzRepeaters;
    }

    public Integer get5GHzRepeaters() {
        return m5GHzRepeaters;
    }

    public Integer getAPs24GHz() {
        return mAPs24GHz;
    }

    public Integer getAPs5GHz() {
        return mAPs5GHz;
    }

    public Integer getBestConcurrentAccessPointSignalLevel() {
        return mWifiBestConcurrentAccessPointSignalLevel;
    }

    public Integer getBestRepeaterMargin() {
        return mBestRepeaterMargin;
    }

    /**
     * Overrides the KpiPart id accessor with the generated key.
     */
    @Override
    public int getId() {
        return mId;
    }

    public Integer getNumberOfConcurrentAccessPoints() {
        return mWifiConcurrentAccessPoints;
    }

    public Integer getNumberOfFree24GChannels() {
        return mNumberOfFree24GHzChannels;
    }

    public Integer getNumberOfFree5GChannels() {
        return mNumberOfFree5GHzChannels;
    }

    /**
     * Null means the count was never set.
     */
    public Integer getNumberOfFree6GHzChannels() { return mNumberOfFree6GHzChannels; }

    public Integer getRSSIInterferingAPs() {
        return mRSSIInterferingAPs;
    }

    public Integer getRepeaters() {
        return mRepeaters;
    }

    public Integer getSINRInterferingAPs() {
        return mSINRInterferingAPs;
    }

    public Integer getWifi24GHzBestChannel() {
        return mWifi24GHzBestChannel;
    }

    public Integer getWifi24GHzBestChannelMargin() {
        return mWifi24GHzBestChannelMargin;
    }

    public Integer getWifi5GHzBestChannel() {
        return mWifi5GHzBestChannel;
    }

    public Integer getWifi5GHzBestChannelMargin() {
        return mWifi5GHzBestChannelMargin;
    }

    public Integer getWifi6GHzBestChannel() {
        return mWifi6GHzBestChannel;
    }

    public Integer getWifi6GHzBestChannelMargin() {
        return mWifi6GHzBestChannelMargin;
    }

    public Integer getWorstInterfererMargin() {
        return mWorstInterfererMargin;
    }

    /**
     * Returns the boxed value; unboxing it in a condition throws NullPointerException when it is
     * null.
     */
    public Boolean isDualBand() {
        return mDualBand;
    }

    public void set24GHzRepeaters(Integer numberOf24GHzRepeaters) {
        m24GHzRepeaters = numberOf24GHzRepeaters;
    }

    public void set5GHzRepeaters(Integer numberOf5GHzRepeaters) {
        m5GHzRepeaters = numberOf5GHzRepeaters;
    }

    public void setAPs24GHz(Integer APs24GHz) {
        mAPs24GHz = APs24GHz;
    }

    public void setAPs5GHz(Integer APs5GHz) {
        mAPs5GHz = APs5GHz;
    }

    public void setBestRepeaterMargin(Integer bestRepeaterMargin) {
        mBestRepeaterMargin = bestRepeaterMargin;
    }

    /**
     * Passing null clears the flag back to the unset state.
     */
    public void setDualBand(Boolean wifi5) {
        mDualBand = wifi5;
    }

    public void setNumberOfFree24GHzChannels(Integer numberOf24GFreeChannels) {
        mNumberOfFree24GHzChannels = numberOf24GFreeChannels;
    }

    public void setNumberOfFree5GHzChannels(Integer numberOf5GFreeChannels) {
        mNumberOfFree5GHzChannels = numberOf5GFreeChannels;
    }
    public void setNumberOfFree6GHzChannels(Integer numberOf6GHzFreeChannels) {
        mNumberOfFree6GHzChannels = numberOf6GHzFreeChannels;
    }

    public void setRSSIInterferingAPs(Integer interferingAPsRSSI) {
        mRSSIInterferingAPs = interferingAPsRSSI;
    }

    public void setRepeaters(Integer numberOfRepeaters) {
        mRepeaters = numberOfRepeaters;
    }

    public void setSINRInterferingAPs(Integer interferingAPs) {
        mSINRInterferingAPs = interferingAPs;
    }

    /**
     * Returns this so it can be chained, e.g. new
     * WifiAccessPointsKpiPart().setWifi24GHzBestChannel(6).setWifi24GHzBestChannelMargin(10); only
     * this setter and the next return the object, the others return void.
     */
    public WifiAccessPointsKpiPart setWifi24GHzBestChannel(Integer wifi24GHzBestChannel) {
        mWifi24GHzBestChannel = wifi24GHzBestChannel;
        return this;
    }

    public WifiAccessPointsKpiPart setWifi24GHzBestChannelMargin(Integer wifi24GHzBestChannelMargin) {
        mWifi24GHzBestChannelMargin = wifi24GHzBestChannelMargin;
        return this;
    }

    /**
     * Unlike the 2.4 GHz setters this returns void, so it cannot end a chain.
     */
    public void setWifi5GHzBestChannel(Integer wifi5GHzBestChannel) {
        mWifi5GHzBestChannel = wifi5GHzBestChannel;
    }

    public void setWifi5GHzBestChannelMargin(Integer wifi5GHzBestChannelMargin) {
        mWifi5GHzBestChannelMargin = wifi5GHzBestChannelMargin;
    }

    public void setWifi6GHzBestChannel(Integer wifi6GHzBestChannel) {
        mWifi6GHzBestChannel = wifi6GHzBestChannel;
    }

    public void setWifi6GHzBestChannelMargin(Integer wifi6GHzBestChannelMargin) {
        mWifi6GHzBestChannelMargin = wifi6GHzBestChannelMargin;
    }

    public void setWifiBestConcurrentAccessPointSignalLevel(Integer wifiBestNearbyDevice) {
        mWifiBestConcurrentAccessPointSignalLevel = wifiBestNearbyDevice;
    }

    public void setWifiConcurrentAccessPoints(Integer wifiNearbyDevices) {
        mWifiConcurrentAccessPoints = wifiNearbyDevices;
    }

    public void setWorstInterfererMargin(Integer wifiWorstInterferer) {
        mWorstInterfererMargin = wifiWorstInterferer;
    }

    /**
     * Concatenation turns each null field into the text null, so unset values are visible in the
     * output.
     */
    @Override
    public String toString() {
        return "WifiAccessPointsKpiPart{" +
                "mId=" + mId +
                ", mWifiConcurrentAccessPoints=" + mWifiConcurrentAccessPoints +
                ", mWifiBestConcurrentAccessPointSignalLevel=" + mWifiBestConcurrentAccessPointSignalLevel +
                ", mNumberOfFree5GHzChannels=" + mNumberOfFree5GHzChannels +
                ", mNumberOfFree24GHzChannels=" + mNumberOfFree24GHzChannels +
                ", mWifi24GHzBestChannel=" + mWifi24GHzBestChannel +
                ", mWifi24GHzBestChannelMargin=" + mWifi24GHzBestChannelMargin +
                ", mWifi5GHzBestChannel=" + mWifi5GHzBestChannel +
                ", mWifi5GHzBestChannelMargin=" + mWifi5GHzBestChannelMargin +
                ", mDualBand=" + mDualBand +
                ", mWorstInterfererMargin=" + mWorstInterfererMargin +
                ", mAPs24GHz=" + mAPs24GHz +
                ", mAPs5GHz=" + mAPs5GHz +
                ", mSINRInterferingAPs=" + mSINRInterferingAPs +
                ", mRSSIInterferingAPs=" + mRSSIInterferingAPs +
                ", mRepeaters=" + mRepeaters +
                ", m24GHzRepeaters=" + m24GHzRepeaters +
                ", m5GHzRepeaters=" + m5GHzRepeaters +
                ", mBestRepeaterMargin=" + mBestRepeaterMargin +
                '}';
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is a contract with the Parcel constructor: reordering, adding or removing a
     * line here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes out as a primitive int; every other field uses writeValue, which writes a
        // type tag first so null values survive.
        dest.writeInt(this.mId);
        dest.writeValue(this.mWifiConcurrentAccessPoints);
        dest.writeValue(this.mWifiBestConcurrentAccessPointSignalLevel);
        dest.writeValue(this.mWorstInterfererMargin);
        dest.writeValue(this.mNumberOfFree5GHzChannels);
        dest.writeValue(this.mWifi5GHzBestChannel);
        dest.writeValue(this.mWifi5GHzBestChannelMargin);
        // Seventh value after the id; the constructor's seventh readValue casts it back to
        // Boolean.
        dest.writeValue(this.mDualBand);
        dest.writeValue(this.mAPs24GHz);
        dest.writeValue(this.mAPs5GHz);
        dest.writeValue(this.mSINRInterferingAPs);
        dest.writeValue(this.mRSSIInterferingAPs);
        dest.writeValue(this.mRepeaters);
        dest.writeValue(this.m24GHzRepeaters);
        dest.writeValue(this.m5GHzRepeaters);
        dest.writeValue(this.mBestRepeaterMargin);
        // The 2.4 GHz best channel and margin follow the repeater block rather than sitting beside
        // the 5 GHz pair.
        dest.writeValue(this.mWifi24GHzBestChannel);
        dest.writeValue(this.mWifi24GHzBestChannelMargin);
        dest.writeValue(this.mNumberOfFree24GHzChannels);
        // The 6 GHz values close the sequence, so a reader expecting fewer values would stop
        // before them.
        dest.writeValue(this.mNumberOfFree6GHzChannels);
        dest.writeValue(this.mWifi6GHzBestChannel);
        dest.writeValue(this.mWifi6GHzBestChannelMargin);
    }

    /**
     * Reads the 21 tagged values after the id in write order; e.g. the first readValue yields the
     * concurrent access point count and the seventh yields mDualBand, matching the first and
     * seventh writeValue calls.
     */
    public WifiAccessPointsKpiPart(Parcel in) {
        this.mId = in.readInt();
        this.mWifiConcurrentAccessPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifiBestConcurrentAccessPointSignalLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWorstInterfererMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mNumberOfFree5GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi5GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi5GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        // Only this value is cast to Boolean; a reordering that moved an Integer here would throw
        // ClassCastException.
        this.mDualBand = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mAPs24GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mAPs5GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mSINRInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mRSSIInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        this.m24GHzRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        this.m5GHzRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mBestRepeaterMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi24GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi24GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mNumberOfFree24GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        // The last three reads restore the 6 GHz free-channel count, best channel and margin, in
        // that order.
        this.mNumberOfFree6GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi6GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mWifi6GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}

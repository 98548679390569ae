package com.orange.labs.speedtestui.model.map;

import android.content.Context;

import com.orange.labs.mrusagequality.model.Quality;
import com.orange.mysosh.R;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;

import location2.ShortDateFormat;

/**
 * Data holder.<br>
 * Contains all data needed for network map display.
 */
public class NetworkMapSpeedTest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Used only as an offset inside hashCode.
     */
    private final static int HASH_CONSTANT = 0x20;

    /**
     * Rates and ping are kept as ready-to-display strings, not as numbers.
     */
    private String mStringType, mDownloadRate, mUploadRate, mPing, mEnvironment;

    private double mLatitude, mLongitude;

    /**
     * Epoch milliseconds, formatted by getStringDate.
     */
    private long mDate;

    private boolean mIsWifiTest;

    // stores QoS usage list
    private LinkedHashMap<String, Quality> mUsagesList = null;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NetworkMapSpeedTest other = (NetworkMapSpeedTest) obj;
        // Two map tests are equal exactly when their dates match; location, rates and type are
        // ignored.
        if (mDate != other.mDate) {
            return false;
        }
        return true;
    }

    /**
     * @return the date
     */
    public long getDate() {
        return mDate;
    }

    /**
     * @return the downloadRate
     */
    public String getDownloadRate() {
        return mDownloadRate;
    }

    /**
     * @return the environment
     */
    public String getEnvironment() {
        return mEnvironment;
    }

    /**
     * Builds the dialog text: the date, a blank line, the download label and rate, a blank line,
     * then the upload label and rate. Rates appear exactly as stored.
     */
    public String getHumanString(final Context context) {
        return getStringDate() + "\n\n" + context.getString(R.string.map_speedtest_dialog_detail_download) + " "
                + getDownloadRate() + "\n\n" + context.getString(R.string.map_speedtest_dialog_detail_upload) + " "
                + getUploadRate();
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * @return the ping
     */
    public String getPing() {
        return mPing;
    }

    public String getStringDate() {
        return ShortDateFormat.DATE_FORMAT.format(new Date(mDate));
    }

    /**
     * @return the stringType
     */
    public String getStringType() {
        return mStringType;
    }

    /**
     * @return the uploadRate
     */
    public String getUploadRate() {
        return mUploadRate;
    }

    /**
     * @return the usagesList
     */
    public LinkedHashMap<String, Quality> getUsagesList() {
        // Returns the stored map itself, which is null until setUsagesList is called.
        return mUsagesList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return 31 + (int) (mDate ^ (mDate >>> 32)) + HASH_CONSTANT;
    }

    /**
     * @return the isWifiTest
     */
    public boolean isWifiType() {
        return mIsWifiTest;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(final long date) {
        mDate = date;
    }

    /**
     * @param downloadRate
     *            the downloadRate to set
     */
    public void setDownloadRate(final String downloadRate) {
        this.mDownloadRate = downloadRate;
    }

    /**
     * @param environment
     *            the environment to set
     */
    public void setEnvironment(final String environment) {
        mEnvironment = environment;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(final double latitude) {
        this.mLatitude = latitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(final double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * @param ping
     *            the ping to set
     */
    public void setPing(final String ping) {
        mPing = ping;
    }

    /**
     * @param stringType
     *            the stringType to set
     */
    public void setStringType(final String stringType) {
        this.mStringType = stringType;
    }

    /**
     * @param uploadRate
     *            the uploadRate to set
     */
    public void setUploadRate(final String uploadRate) {
        this.mUploadRate = uploadRate;
    }

    /**
     * @param usagesList
     *            the usagesList to set
     */
    public void setUsagesList(final LinkedHashMap<String, Quality> usagesList) {
        mUsagesList = usagesList;
    }

    /**
     * @param isWifiTest
     *            the isWifiTest to set
     */
    public void setWifiType(final boolean isWifiTest) {
        mIsWifiTest = isWifiTest;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // This is Object's default text; getHumanString gives the display text.
        return super.toString();
    }
}

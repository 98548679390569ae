package com.v3d.zalveren.internal.configuration.server.model.slm.coverage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Coverage detection parameters: monitored technologies, RSSI bounds and offset, whether a lost
 * coverage is held, the speed above which location is ignored and the variation time.
 */
public class CoverageParams {
    @Expose
    @SerializedName("technomonitored")
    private int technomonitored;
    @Expose
    @SerializedName("rssimax")
    private int rssimax;
    @Expose
    @SerializedName("rssimin")
    private int rssimin;
    @Expose
    @SerializedName("rssioffset")
    private int rssioffset;
    @Expose
    @SerializedName("lostcoverage")
    private boolean lostcoverage;
    @Expose
    @SerializedName("locationspeed")
    private int locationspeed;
    @Expose
    @SerializedName("variationtime")
    private int variationtime;

    public int getTechnomonitored() {
        return technomonitored;
    }

    public int getRssimax() {
        return rssimax;
    }

    public int getRssimin() {
        return rssimin;
    }

    public int getRssioffset() {
        return rssioffset;
    }

    public boolean isLostcoverage() {
        return lostcoverage;
    }

    public int getLocationspeed() {
        return locationspeed;
    }

    public int getVariationtime() {
        return variationtime;
    }
}

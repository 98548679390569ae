package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Spooler limits: how long stored KPIs are kept and the absolute and relative size bounds of the spool.
 */
public class SpoolerLimit {
    @Expose
    @SerializedName("expirationtime")
    private long expirationtime;
    @Expose
    @SerializedName("maxsizeabsolute")
    private long maxsizeabsolute;
    @Expose
    @SerializedName("maxsizerelative")
    private int maxsizerelative;

    public long getExpirationtime() {
        return expirationtime;
    }

    public long getMaxsizeabsolute() {
        return maxsizeabsolute;
    }

    public int getMaxsizerelative() {
        return maxsizerelative;
    }
}

package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Location settings: whether location is collected, how (search time, accuracy, mode, location
 * type), activity recognition, and reverse geocoding.
 */
public class Gps {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("searchtime")
    private long searchtime;
    @Expose
    @SerializedName("accuracy")
    private int accuracy;
    @Expose
    @SerializedName("mode")
    private int mode;
    @Expose
    @SerializedName("locationtype")
    private int locationtype;
    @Expose
    @SerializedName("location_activity_type")
    private LocationActivityType locationActivityType;
    @Expose
    @SerializedName("geocoding")
    private Geocoding geocoding;

    public boolean isEnable() {
        return enable;
    }

    /** How long a location is searched for (the GpsConfiguration search time). */
    public long getSearchtime() {
        return searchtime;
    }

    /** The accuracy a location must reach. */
    public int getAccuracy() {
        return accuracy;
    }

    public int getMode() {
        return mode;
    }

    /** The kind of location requested. */
    public int getLocationtype() {
        return locationtype;
    }

    public LocationActivityType getLocationActivityType() {
        return locationActivityType;
    }

    public Geocoding getGeocoding() {
        return geocoding;
    }

    /** Whether the user's activity is recognised with each location. */
    public static class LocationActivityType {
        @Expose
        @SerializedName("enable")
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }

    /** Reverse geocoding of locations: whether it runs and its timeout. */
    public static class Geocoding {
        @Expose
        @SerializedName("enable")
        private boolean enable;
        @Expose
        @SerializedName("timeout")
        private long timeout;

        public boolean isEnable() {
            return enable;
        }

        public long getTimeout() {
            return timeout;
        }
    }

}

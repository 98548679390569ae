package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the Wi-Fi device supports: spatial streams, maximum bandwidth, and the RSSI degradation steps.
 */
public class DeviceCapabilities {
    @Expose
    @SerializedName("spatial_streams")
    private Integer spatialStreams;
    @Expose
    @SerializedName("maximum_bandwidth")
    private Integer maximumBandwidth;
    @Expose
    @SerializedName("rssi_degradation")
    private RssiDegradation rssiDegradation;

    public Integer getSpatialStreams() {
        return spatialStreams;
    }

    public Integer getMaximumBandwidth() {
        return maximumBandwidth;
    }

    public RssiDegradation getRssiDegradation() {
        return rssiDegradation;
    }
}

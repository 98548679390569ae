package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * RSSI steps at which the Wi-Fi link counts as degraded.
 */
public class RssiDegradation {
    @Expose
    @SerializedName("values")
    private List<Integer> values;

    public List<Integer> getValues() {
        return values;
    }
}

package com.v3d.zalveren.internal.configuration.server.model.boot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Boot section: location collection at boot.
 */
public class Boot {
    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}

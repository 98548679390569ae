package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * License section: whether the data collect license is active.
 */
public class License {
    @Expose
    @SerializedName("active")
    private boolean licenseActive;

    public boolean isLicenseActive() {
        return licenseActive;
    }
}
